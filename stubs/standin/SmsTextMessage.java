/*
 * Stand-in for a text message of the phone's SMS service (JSR-120 TextMessage): address
 * ("sms://<number>[:<port>]", number = optional "+" and digits), text, and the time it
 * was sent.
 */
package standin;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

public class SmsTextMessage implements TextMessage {

    /** Scheme of SMS addresses. */
    public static final String SCHEME = "sms://";

    private String address;
    private String text;
    private Date timestamp;

    /** A message to the given address (null for none). */
    public SmsTextMessage(String address) {
        setAddress(address);
    }

    public synchronized String getAddress() {
        return address;
    }

    /** Sets the address, "sms://<number>[:<port>]" or null. */
    public synchronized void setAddress(String address) {
        if (address != null) {
            number(address);
        }
        this.address = address;
    }

    public synchronized String getPayloadText() {
        return text;
    }

    public synchronized void setPayloadText(String text) {
        this.text = text;
    }

    /** When the message was sent, null before. */
    public synchronized Date getTimestamp() {
        return timestamp;
    }

    /** Records when the message was sent. */
    public synchronized void sent(Date when) {
        timestamp = when;
    }

    /** The phone number of an "sms://<number>[:<port>]" address. */
    public static String number(String address) {
        if (!address.startsWith(SCHEME)) {
            throw new IllegalArgumentException("not an sms address: " + address);
        }
        String rest = address.substring(SCHEME.length());
        int colon = rest.indexOf(':');
        String number = colon < 0 ? rest : rest.substring(0, colon);
        if (colon >= 0) {
            digits(rest.substring(colon + 1), address);
        }
        digits(number.startsWith("+") ? number.substring(1) : number, address);
        return number;
    }

    /** Checks that s (a number or port of the address) is digits only. */
    public static void digits(String s, String address) {
        if (s.length() == 0) {
            throw new IllegalArgumentException("invalid sms address: " + address);
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                throw new IllegalArgumentException("invalid sms address: " + address);
            }
        }
    }
}
