/*
 * Builds a fixed tree of deployments in memory and turns it into XML. A platform deployment is the
 * root. An instrument deployment hangs under it, with two sensor deployments, a configuration
 * resource on the second sensor, and a log data file whose header and record descriptions define
 * one time column. Only the root is handed to XmlBuilder, and marshal runs before the result is
 * written to the file and printed.
 */
package example;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import moos.ssds.model.DataFile;
import moos.ssds.model.Deployment;
import moos.ssds.model.Device;
import moos.ssds.model.HeaderDescription;
import moos.ssds.model.RecordDescription;
import moos.ssds.model.RecordVariable;
import moos.ssds.model.Resource;
import moos.ssds.model.XmlBuilder;

/**
    Example of using the SSDS XML Builder.  Provides a working example of
    how to use the XmlBuilder.
*/
public class Example1 {

	/**
	 @param filename Name of file to hold the XMl
	 */
	public Example1(String filename) {
		// Dates set below are read in GMT rather than the local zone. set never touches the
		// milliseconds field, so it keeps whatever value it had when the calendar was made.
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		
        // Describe the Static Properties of the Mission
		
        Deployment auvDeploy = new Deployment();
        Device auv = new Device(new Long(9873));
        auvDeploy.setDevice(auv);
        auvDeploy.setRole("platform");
        auvDeploy.setName("2003.30.01");
        // getTime returns a new Date on each call, so reusing the calendar for the end date leaves
        // the start date unchanged; the mission spans exactly one hour.
        calendar.set(2001, Calendar.DECEMBER, 17, 9, 30, 47);
        auvDeploy.setStartDate(calendar.getTime());
        calendar.set(2001, Calendar.DECEMBER, 17, 10, 30, 47);
        auvDeploy.setEndDate(calendar.getTime());

        // Describe the CTD Instrument

        Deployment instDeploy = new Deployment();
        auvDeploy.addChildDeployment(instDeploy);
        Device inst = new Device(new Long(101));
        instDeploy.setDevice(inst);
        instDeploy.setRole("instrument");

        Deployment sensDeploy1 = new Deployment();
        instDeploy.addChildDeployment(sensDeploy1);
        Device sens1 = new Device(new Long(102));
        sensDeploy1.setDevice(sens1);

        Deployment sensDeploy2 = new Deployment();
        instDeploy.addChildDeployment(sensDeploy2);
        Device sens2 = new Device(new Long(103));
        sensDeploy2.setDevice(sens2);

        Resource res2 = new Resource();
        // A malformed URL is ignored here, and the resource is still added with no URL set.
        try {
            res2.setUrl(new URL("http://data.example/pub/auv/conf/humid_20010231.cfg"));
        } catch (MalformedURLException e) {}
        sensDeploy2.addResource(res2);

        DataFile log = new DataFile();
        instDeploy.addOutput(log);
        try {
            log.setUrl(new URL("http://data.example/pub/auv/data/2003.030.01/ctdDriver.log"));
        } catch (MalformedURLException e) {}

        HeaderDescription header = new HeaderDescription();
        log.setHeaderDescription(header);
        header.addCommentTag("#");

        RecordDescription rd = new RecordDescription();
        log.setRecordDescription(rd);
        rd.setBufferStyle("binary");
        rd.setBufferLengthType("fixed");
        rd.setParseable(true);
        rd.setEndian("little");

        RecordVariable v = new RecordVariable();
        rd.addRecordVariable(v);
        v.setName("time");
        v.setColumnIndex(1);
        v.setFormat("double");
        v.setLongName("Time (GMT)");
        v.setUnits("milliseconds since Jan 01, 1970");

		// Build the XML
		XmlBuilder xb = new XmlBuilder();
		// Child deployments are not added separately; they reach the builder through the root.
		xb.addDeployment(auvDeploy);
		xb.marshal();

		// Write the xml to the file and show it on stdout
		try {
			xb.toFile(new File(filename));
			xb.print();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		// The output file name is the only argument; with none, args[0] throws
		// ArrayIndexOutOfBoundsException.
		new Example1(args[0]);
	}
}
