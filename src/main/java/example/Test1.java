/*
 * Reads an XML file into objects with ObjectBuilder, then passes every object to XmlBuilder, which
 * prints the XML and writes it to the output file.
 */
package example;

import java.io.File;
import java.net.URL;

import moos.ssds.model.ObjectBuilder;
import moos.ssds.model.XmlBuilder;

public class Test1 {

	public Test1(String in, String out) throws Exception {
		ObjectBuilder mb = new ObjectBuilder(new URL("file:" + in));
		mb.unmarshal();
		
		XmlBuilder xb = new XmlBuilder();
		xb.addAll(mb.listAll());
		xb.marshal();
		
		// Show the xml to stdout
		xb.print();
		xb.toFile(new File(out));
		
	}
	
	public static void main(String[] args) {
		try {
			new Test1(args[0], args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
