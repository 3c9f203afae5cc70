package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import moos.ssds.model.DataFile;
import moos.ssds.model.Deployment;
import moos.ssds.model.Device;
import moos.ssds.model.HeaderDescription;
import moos.ssds.model.Person;
import moos.ssds.model.RecordDescription;
import moos.ssds.model.RecordVariable;
import moos.ssds.model.Resource;
import moos.ssds.model.XmlBuilder;

/**
 * Generates XML by guessing at the locations of resources in the
 * directory containing data files from the AUV missions.
 */
public class XMLMockup  {

	/**
	  Constructor.  The base URL for data on the web server is assumed to be 
	  the same as the that for non-logging file resources in the provided
	  directory
	 
	  @param dir A directory containing mockup data.  Not a directory containing
	  	all the data files, but rather, a directory in which the following
	  	files exist: vehicle.cfg, foo.log, foo.m (and possibly other stuff). 
	 */
	public XMLMockup(File dir) throws MalformedURLException {
		this(dir, dir.toURL());
	}
	
	/**
	 @param dir A directory containing mockup data.  Not a directory containing
	  	all the data files, but rather, a directory in which the following
	  	files exist: vehicle.cfg, foo.log, foo.m (and possibly other stuff). 
	 @param url The base URL on the web server for non-logging files in
	 	the directory.
	 */
	public XMLMockup(File dir, URL url) throws MalformedURLException {
		this.dir = dir;
		baseURL = url;
		// Yields 0 to 100000 inclusive; getDeviceId counts up from here, so ids are distinct
		// within one run but may repeat across runs.
		id = (int)Math.round(Math.random()*100000);
		
		try {
			// vehicle.cfg is loaded first because makeDeployment reads vehicleName from it. If the
			// file is missing, the exception is caught below and the builder stays empty.
			FileInputStream vehicleCfg = new FileInputStream(new File(dir, "vehicle.cfg"));
			auvProps.load(vehicleCfg);
			vehicleCfg.close();
		
			Deployment dp = makeDeployment();
			xmlBuilder.addDeployment(dp);
			
			File[] logs = getLogs();
			File log = null;
			Deployment di = null;
			for (int i = 0; i < logs.length; i++) {
				log = logs[i];
				di = makeDeployment(log);
				dp.addChildDeployment(di);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public XmlBuilder getXmlBuilder() {
		return xmlBuilder;
	}
	
	// Make an AUVCTD deployment object
	private Deployment makeDeployment(File log) throws MalformedURLException,
			FileNotFoundException, IOException {
		Deployment d = new Deployment();
		d.setRole("instrument");
		d.setDescription("**** Mockup deployment information for " +
				log.getName() + " ****");
		
		Device inst = new Device(getDeviceId());
		// Short name ends at the first dot, so "ctd.raw.log" gives "ctd". getLogs only returns
		// .log names, so a dot is always present.
		int ext = log.getName().indexOf('.');
		inst.setName(log.getName().substring(0, ext));
		inst.setDescription("**** Mockup instrument ****");
		d.setDevice(inst);
		
		DataFile out = new DataFile();
		out.setName(log.getName());
		out.setDescription("**** Mockup instrument information for " +
				log.getName() + " ****");
		out.setUrl(makeURL(log));
		out.setOriginal(true);
		d.addOutput(out);
		
		HeaderDescription hd = new HeaderDescription();
		hd.addCommentTag("#");
		out.setHeaderDescription(hd);
		
		// Make the record description for the data
		RecordDescription rd = new RecordDescription();
		rd.setBufferStyle("binary");
		rd.setBufferLengthType("fixed");
		rd.setEndian("little");
		rd.setParseable(true);
		out.setRecordDescription(rd);

		BufferedReader in = new BufferedReader(new FileReader(log));
		String line = null;
		// Read first line trash
		line = in.readLine();
		
		int i = 0;
		RecordVariable v = null;
		StringTokenizer st = null;
		String format = null;
		String units = null;
		String longName = null;
		String name = null;
		// Read 2nd line
		line = in.readLine();
		while (line != null && !line.startsWith("# begin")) {
			i++;
			st = new StringTokenizer(line);
			// eat value
			st.nextToken();
			format = st.nextToken();
			name = st.nextToken();
			
			// set reasonable defaults for units and long name
			// based on the format given in the log header
			if (format.equals("timeTag")) {
				format = "double";
				units = "seconds since 1970-01-01 00:00:00";
				longName = "Time (GMT)";
			} else if (format.equals("angle")) {
				format = "double";
				units = "**** degrees ****";
				longName = name;
			} else {
				units = "**** UNKNOWN ****";
				longName = name;
			}
			
			v = new RecordVariable();
			v.setFormat(format);
			v.setName(name);
			v.setLongName(longName);
			v.setUnits(units);
			// i is incremented before use, so columns are numbered from 1 in header order.
			v.setColumnIndex(i);
			rd.addRecordVariable(v);
			
			line = in.readLine();
		}
		
		in.close();
		
		return d;
	}
	
	// Make a URL from a file with the baseURL.  AssumeS that all
	// resources will be on the same server.
	private URL makeURL(File file) throws MalformedURLException {
		String path = baseURL.getFile();
		if (!path.endsWith("/")) {
			path = path + "/";
		}
		path += file.getName();
		return new URL(baseURL.getProtocol(), baseURL.getHost(), baseURL.getPort(), path);
	}
	
	// Creates a generic deployment object describing an AUV
	private Deployment makeDeployment() throws MalformedURLException {
		Deployment d = new Deployment();
		d.setRole("platform");
		d.setName(dir.getName());
		d.setDescription("**** Mockup of an AUV mission generated from " +
				dir.getName() + " ****");
		// Placeholder span from the epoch to the time the mockup is built.
		d.setStartDate(new Date(0));
		d.setEndDate(new Date());
		d.setContact(makeMissionContact());
		
		Device auv = new Device(getDeviceId());
		auv.setDescription("**** Mockup AUV ****");
		// Going out on a limb here
		auv.setName(auvProps.getProperty("vehicleName"));
		auv.setMfgName("**** Example Institute ****");
		d.setDevice(auv);
		
		File[] resrcs = getResources();
		Resource r = null;
		for (int i = 0; i < resrcs.length; i++) {
			r = new Resource();
			r.setName(resrcs[i].getName());
			r.setDescription("**** A resource in search of a " +
					"description ****");
			r.setUrl(makeURL(resrcs[i]));
			d.addResource(r);
		}
		
		return d;
	}
	
	private Person makeMissionContact() {
		Person person = new Person();
		person.setFirstname("Jane");
		person.setSurname("Doe");
		person.setEmail("jane.doe@mail.example");
		return person;
	}
	
	private File[] getResources() {
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File someDir, String someName) {
				// Everything that is not a .log or .m file counts, including vehicle.cfg and
				// subdirectories.
				return !someName.endsWith(".log") && !someName.endsWith(".m");
			}
		};
		
		// listFiles returns null when dir is not a readable directory; callers then fail on
		// .length.
		return dir.listFiles(filter);
	}
	
	private File[] getLogs() {
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File someDir, String someName) {
				return someName.endsWith(".log");
			}
		};
		
		return dir.listFiles(filter);
	}
	
	private Long getDeviceId() {
		// Post-increment: the first device gets the random start value itself.
		return new Long(id++);
	}
	
	public static void main(String[] args) {			
		try {
			XMLMockup mockup = null;
			// With one argument the directory's own file URL is the base; any failure, including
			// missing arguments, only prints the usage line.
			if (args.length == 1) {
				mockup = new XMLMockup(new File(args[0]));
			} else {
				mockup = new XMLMockup(new File(args[0]), new URL(args[1]));
			}
			XmlBuilder xb = mockup.getXmlBuilder();
			xb.marshal();
			xb.print();
		} catch (Exception e) {
			System.out.println("Usage: java example.XMLMockup someAuvDataDir");
		}
	}

	XmlBuilder xmlBuilder = new XmlBuilder();
	Properties auvProps = new Properties();
	File dir;
	URL baseURL;
	int id;
}
