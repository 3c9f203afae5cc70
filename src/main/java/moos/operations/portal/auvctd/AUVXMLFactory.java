package moos.operations.portal.auvctd;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import moos.operations.portal.ssds.IXMLFactory;
import moos.ssds.model.DataFile;
import moos.ssds.model.Deployment;
import moos.ssds.model.Device;
import moos.ssds.model.HeaderDescription;
import moos.ssds.model.IDevice;
import moos.ssds.model.Person;
import moos.ssds.model.RecordDescription;
import moos.ssds.model.RecordVariable;
import moos.ssds.model.Resource;
import moos.ssds.model.XmlBuilder;

/**
 * Transforms an AUV CTD mission into SSDS XML.
 */
public class AUVXMLFactory implements IXMLFactory  {

	/**
	  Constructor.
	 
	  @param localDir A directory containing the mission.  Not a directory containing
	  	all the data files, but rather, a directory in which the following
	  	files exist: vehicle.cfg, devices.cfg, foo.log, foo.m (and possibly other stuff). 
	  @param remoteUrl The base URL on the web server for the files in
	  	the directory.
	 */
	public AUVXMLFactory(File localDir, URL remoteUrl) {
		this.localDir = localDir;
		this.remoteUrl = remoteUrl;
		this.devicesCfg = new File(localDir, "devices.cfg");
		
		try {
			FileInputStream vehicleCfg = new FileInputStream(new File(localDir, "vehicle.cfg"));
			properties.load(vehicleCfg);
			vehicleCfg.close();
			
			// Throws IOException when devices.cfg has no platform id; the catch below then leaves
			// nothing added or marshalled.
			Deployment dp = makePlatformDeployment();
			xmlBuilder.addDeployment(dp);
			
			File[] logs = getLogs();
			File log = null;
			Deployment di = null;
			
			// Collect all resources
			// Assume all have urls on the dataserver and add them to the dp (root deployment)
			// Try to remove the items if we can ascribe the resource to an instrument.
			// Otherwise the rest get added to the root deployment
			File[] rsrcs = getResources();
			// The set must be filled before the logs are processed: each instrument deployment
			// removes the resources it claims, and whatever is left goes to the root below.
			for (int i=0; i < rsrcs.length; i++) {
				resources.add(rsrcs[i]);
			}
				
			for (int i = 0; i < logs.length; i++) {
				log = logs[i];
				di = makeInstrumentDeployment(log);
				IDevice dvi = di.getDevice();

				// Only add the deployment
				// if it has devices
				if (dvi != null && dvi.getId() != null) {
					dp.addChildDeployment(di);
				}
			}
			
			// Add leftover resources.
			Iterator i = resources.iterator();
			File f = null;
			Resource r = null;
			while (i.hasNext()) {
				f = (File)i.next();
				r = new Resource();
				r.setName(f.getName());
				r.setDescription("Undescribed resource");
				r.setUrl(makeURL(f));
				dp.addResource(r);
			}
			
			// Marshalled once here; print, getXML and getXMLAsByteArray only emit this result.
			xmlBuilder.marshal();
			System.out.println("Marshalled the AUV mission in " + localDir.getAbsolutePath() + " into XML");
		} catch (Exception e) {
			System.out.println(e.getClass().getName() + ": " + e.getMessage());
		}
	}
	
	public void print() {		
		try {
			xmlBuilder.print();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return What it says, the XML representation of the mission
	 */
	public String getXML() {
		return xmlBuilder.toXML();
	}

	/**
	 * @return What it says, the XML representation of the mission
	 */
	public byte[] getXMLAsByteArray() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			xmlBuilder.print(buf);
		} catch (UnsupportedEncodingException e) {
			// This shouldn't happen since xmlBuilder should have checked this.
			// The exception is indicitave of a programming error.
			System.err.println(e.getClass().getName() +
						": Encoding is not supported");
		} catch (IOException e) {
			// This shouldn't happen since we're not using the file system
			System.err.println(e.getClass().getName() +
						": Unable to write to non-file system byte array");
		}
		
		// Holds whatever was written before a failure, possibly nothing.
		return buf.toByteArray();		
	}
	
	/**
	 * @return Assigned platform Id.
	 */ 
	public long getDeviceId() {
		// -1 when devices.cfg cannot be read or has no platform id.
		long id = -1;
		try {
			Long platform = getPlatformId();
			if (platform != null) {
				id = platform.longValue();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public Collection getDeviceIds(File log) {
		Collection ids = new ArrayList();
			
	   
        try {
            // Matches anywhere in a line, ignoring case, e.g. "# deviceID: ctd.log =101,102".
            String line = findString(devicesCfg, "deviceID: " + log.getName());
            if (line != null) {
                int i = line.indexOf('=');
                // Ids follow the first '='. Tokens are split on commas and trimmed,
                // so "=101,102" and "= 101, 102" both give [101, 102].
                StringTokenizer st = new StringTokenizer(line.substring(i + 1).trim(), ",");
                while (st.hasMoreTokens()) {
                    ids.add(Long.valueOf(st.nextToken().trim()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

		return ids;
	}
		
	
	
	// You get the first
	private Long getInstrumentId(final File log) {
		Collection ids = getDeviceIds(log);
		Iterator iterator = ids.iterator();
		return (Long)iterator.next();
	}
	
	private Long getPlatformId() throws IOException {
		// Cached only once found; when the line is absent, null is returned and the file is
		// searched again on the next call.
		if (platformId == null) {
			String line = findString(devicesCfg, "platformid:");
			if (line != null) {
				// Takes the text after the first colon: "# platformID: 42" gives 42.
				int i = line.indexOf(':');
				platformId = Long.valueOf(line.substring(i + 1).trim());
			}
		}
		return platformId;
	}
	
	/*
	 Finds the first instance of searchString in file.
	 Case insensitive.
	 Returns the entire line the searchString is on.  Not just
	 the searchString;
	 
	 Returns null if not found.
	 
	 */
	private String findString(final File file,  String searchString) throws IOException {
		// Reopens and scans the file on every call; a missing file throws FileNotFoundException.
		BufferedReader in = new BufferedReader(new FileReader(file));
		String line = null;
		String lcLine = null;		// Lower case of line
		String out = null;
		int i = -1;
		
		searchString = searchString.toLowerCase();
		while ((line = in.readLine()) != null) {
			lcLine = line.toLowerCase();
			// Substring anywhere in the line, not only at its start; the first matching line wins.
			i = lcLine.indexOf(searchString);
			if (i > -1) {
				out = line;
				break;
			}
		}
		in.close();
		
		return out;
	}
	/**
	 *	@return Files in the localDirectory that end with .log 
	 */
	private File[] getLogs() {
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File someDir, String someName) {
				return someName.endsWith(".log");
			}
		};
		
		return localDir.listFiles(filter);
	}
	
	/**
	 * @return Files in the localDirectory that are not log files and not
	 * <auv>.m files.
	 */
	private File[] getResources() {
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File someDir, String someName) {
				return !someName.endsWith(".log") && !someName.endsWith(".m");
			}
		};
		
		return localDir.listFiles(filter);
	}
	
	// Create an instrument deployment from a log file
	// This is the most work!
	private Deployment makeInstrumentDeployment(File log) throws MalformedURLException,
			FileNotFoundException, IOException {
		
		String logName = log.getName();
		int ext = log.getName().indexOf('.');
		String logShortName = logName.substring(0, ext);
		
		// Make deployment
		Deployment d = new Deployment();
		d.setRole("instrument");
		d.setName(logShortName);
		d.setDescription("Deployment information for " + log.getName());
		

		// First get the devices associated with the log file
		Collection ids = getDeviceIds(log);

		// Add associated resources
		Iterator i = resources.iterator();
		File f = null;
		String fName = null;
		while (i.hasNext()) {
			f = (File)i.next();
			fName = f.getName();
			// Prefix match: log "ctd" claims "ctd.cfg" and also "ctd2.cfg". The file leaves the
			// set through the iterator, which avoids ConcurrentModificationException. A log with
			// no device ids claims nothing, since its deployment is dropped and its resources
			// stay with the root deployment.
			if (fName.startsWith(logShortName) && !ids.isEmpty()) {
				Resource r = new Resource();
				r.setName(f.getName());
				r.setDescription("Undescribed resource");
				r.setUrl(makeURL(f));
				d.addResource(r);
				
				// Get rid of this resource
				i.remove();
			}
		}		
		
		// Add Device and sub deployments
		Iterator iterator = ids.iterator();
		Device inst = null;
		try {
			// The first id is the instrument and the rest are sensors. With no ids, next() throws,
			// and the deployment is returned without a device, data file or record description.
			inst = new Device((Long)iterator.next());
			inst.setName(logShortName);
			d.setDevice(inst);
			
			// Create child deployments for each sensor
			Deployment sensorDeployment = null;
			Device sensor = null;
			while (iterator.hasNext()) {
				sensor = new Device((Long)iterator.next());
				sensorDeployment = new Deployment(sensor);
				sensorDeployment.setRole("sensor");
				d.addChildDeployment(sensorDeployment);
			}
		} catch (Exception e) {
			// There is no device info for this log file
			System.out.println("WARNING!! Device information is missing from " + log);
			return d;
		}
		
		// Make a data file object for the log file
		DataFile out = new DataFile();
		out.setName(log.getName());
		out.setDescription("AUV data");
		out.setUrl(makeURL(log));
		out.setOriginal(true);
		d.addOutput(out);

		// Add a generic header description
		HeaderDescription hd = new HeaderDescription();
		hd.addCommentTag("#");
		out.setHeaderDescription(hd);
		
		// Make a generic record description
		RecordDescription rd = new RecordDescription();
		rd.setBufferStyle("binary");
		rd.setBufferLengthType("fixed");
		rd.setEndian("little");
		rd.setParseable(true);
		out.setRecordDescription(rd);

		// Read record information from the file
		BufferedReader in = new BufferedReader(new FileReader(log));
		String line = null;
		// Read first line trash
		line = in.readLine();
		
		int column = 0;
		RecordVariable v = null;
		StringTokenizer st = null;
		String format = null;
		String units = null;
		String longName = null;
		String name = null;
		String cFmt = null;
		// Read 2nd line
		line = in.readLine();
				 
		while (line != null && !line.startsWith("# begin")) {
			column++;
			st = new StringTokenizer(line);
			// eat value
			st.nextToken();
			format = st.nextToken().trim();
			name = st.nextToken().trim();
			// Switching the delimiter to a comma lasts for the rest of the line. "0 double depth
			// %8.2f,Depth,m" gives cFmt "%8.2f", longName "Depth" and units "m". A line without
			// this fourth field throws NoSuchElementException out of the whole build.
			cFmt = st.nextToken(",").trim();
			
			try {
				longName = st.nextToken(",").trim();
			} catch (Exception e) {
				longName = name;
			}
			
			try {
				units = st.nextToken().trim();
			} catch (Exception e) {
				units = "UNKNOWN";
			}
			

			// Log specific hack to make it easier
			if (format.equals("timeTag")) {
				format = "double";
				units = "seconds since 1970-01-01 00:00:00";
				longName = "Time (GMT)";
			} else if (format.equals("angle")) {
				format = "double";
			}
			
			v = new RecordVariable();
			v.setFormat(format);
			v.setName(name);
			v.setLongName(longName);
			v.setUnits(units);
			v.setColumnIndex(column);
			rd.addRecordVariable(v);
			
			line = in.readLine();
		}
		
		in.close();
			
		return d;
	}

	// Returns a person who was "supposedly" the POC for the mission
	private Person makeMissionContact() {
		// The auvportal bundle must be on the classpath with all three keys, or
		// MissingResourceException aborts the whole build.
		ResourceBundle rb = ResourceBundle.getBundle("auvportal");
		Person person = new Person();
		person.setFirstname(rb.getString("contact.firstname"));
		person.setSurname(rb.getString("contact.surname"));
		person.setEmail(rb.getString("contact.email"));
		return person;
	}
	
	// Creates a generic deployment object describing an AUV
	private Deployment makePlatformDeployment() throws IOException  {
		Deployment d = new Deployment();
		d.setRole("platform");
		d.setName(localDir.getName());
		d.setDescription("AUV mission generated from information in the " +
				"directory " + localDir.getName() + ". " +
				"WARNING!!! Metadata in missing from he mission directory.");
		d.setStartDate(new Date(0));
		d.setEndDate(new Date());
		d.setContact(makeMissionContact());
		
		Long auvId = getPlatformId();
		if (auvId == null) {
			throw new IOException(devicesCfg.getAbsolutePath() +
					" does not contain a platform ID" + 
					" (Searched for a line starting with '# platformID:')");
		}
			
		Device auv = new Device(auvId);
		auv.setDescription("Dorado AUV");
		// Going out on a limb here
		auv.setName(properties.getProperty("vehicleName"));
		auv.setMfgName("Example Institute");
		d.setDevice(auv);
	
		return d;
	}
	
	// Make a URL from a file with the baseURL.  AssumeS that all
	// resources will be on the same server.
	private URL makeURL(File file) throws MalformedURLException {
		// Same rule as XMLMockup.makeURL: the port of remoteUrl is kept, its query is not.
		String path = remoteUrl.getFile();
		if (!path.endsWith("/")) {
			path = path + "/";
		}
		path += file.getName();
		return new URL(remoteUrl.getProtocol(), remoteUrl.getHost(), remoteUrl.getPort(), path);
	}
	
	public static void main(String[] args) throws Exception {			
		 AUVXMLFactory f = new AUVXMLFactory(new File(args[0]), new URL(args[1]));
		 f.print();
	}

	private Properties properties = new Properties();
	private URL remoteUrl;
	private XmlBuilder xmlBuilder = new XmlBuilder();
	private File devicesCfg;
	private Long platformId;
	private File localDir;
	/**
	 * A HashSet, so iteration order is unspecified. When several log short names are prefixes of
	 * one file name, which log claims it can change between runs.
	 */
	private Collection resources = new HashSet();
}
