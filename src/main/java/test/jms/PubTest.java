/*
 * Sends ten text messages, Test#0 to Test#9, to the ingest topic, pausing 200 ms between them.
 */
package test.jms;

import moos.ssds.jms.Publisher;

public class PubTest {
    
    public static void main(String[] args) throws InterruptedException {
        
        Publisher p = new Publisher("topic/SSDSIngestTopic");
        
        for (int i = 0; i < 10; i++) {
            p.publish("Test#" + i);
            System.out.println("senting a packet");
            Thread.sleep(200);
        }
        
    }

}
