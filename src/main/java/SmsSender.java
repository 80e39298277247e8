import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender {
	public  static boolean sendSms(String to, String text){
		System.out.println("MySMS: sending to:" + to + " message:" + text);

		MessageConnection c = null;
		try {
			String destination = "sms://" + to;
			c = (MessageConnection) Connector.open(destination);
			TextMessage tm = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
			tm.setAddress(destination);
			tm.setPayloadText(text);
			c.send(tm);

			return true;
		}
		catch (Throwable t) {
			System.out.println("MySMS.Send: "+t);
		}
		finally {
			try {
				if (c != null)
					c.close();
			}
			catch (Throwable t) {}
		}
		return false;
	}
}
