/*
 * Stand-in for the phone's SMS network (JSR-120 "sms" protocol handler; MicroEmulator
 * finds handlers as org.microemu.cldc.<protocol>.Connection, and this one comes before
 * microemu-jsr-120's, which sends nothing). A client connection "sms://<number>" makes
 * text messages and sends them: each sent message is appended as one line
 * "<number>\t<text>" to the file named by the system property "sms.log" (UTF-8, when
 * set) and printed as "SMS: sent to <number>: <text>" (backslash, tab and line breaks of
 * the text escaped as \\ \t \n \r). Nothing is ever received.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

import standin.SmsTextMessage;

public class Connection implements ConnectionImplementation, MessageConnection {

    /** System property naming the file sent messages are appended to. */
    public static final String PROPERTY = "sms.log";

    /** Most segments a message may take. */
    private static final int MAX_SEGMENTS = 3;

    /** The connection's address: "sms://<number>[:<port>]" (client) or "sms://:<port>" (server). */
    private String address;
    private boolean server;
    private boolean closed;

    public Connection() {
    }

    /** Opens "sms://<number>[:<port>]" (sending to that number) or "sms://:<port>". */
    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        if (name == null || !name.startsWith(SmsTextMessage.SCHEME)) {
            throw new IllegalArgumentException("not an sms address: " + name);
        }
        Connection connection = new Connection();
        String rest = name.substring(SmsTextMessage.SCHEME.length());
        if (rest.startsWith(":")) {
            SmsTextMessage.digits(rest.substring(1), name);
            connection.server = true;
        } else {
            SmsTextMessage.number(name);
        }
        connection.address = name;
        return connection;
    }

    /** A new message; on a client connection it is addressed to the connection's number. */
    public Message newMessage(String type) {
        return newMessage(type, server ? null : address);
    }

    /** A new text message to the address; other message types are not supported. */
    public Message newMessage(String type, String address) {
        if (TEXT_MESSAGE.equals(type)) {
            return new SmsTextMessage(address);
        }
        throw new IllegalArgumentException("message type not supported: " + type);
    }

    /** Segments the message takes (GSM 7-bit: 160, or 153 each when split; else 70 / 67), 0 if too long. */
    public int numberOfSegments(Message message) {
        if (!(message instanceof TextMessage)) {
            return 0;
        }
        String text = ((TextMessage) message).getPayloadText();
        int length = text == null ? 0 : text.length();
        boolean sevenBit = true;
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) > 0x7f) {
                sevenBit = false;
            }
        }
        int single = sevenBit ? 160 : 70;
        int part = sevenBit ? 153 : 67;
        int segments = length <= single ? 1 : (length + part - 1) / part;
        return segments <= MAX_SEGMENTS ? segments : 0;
    }

    /** Nothing is received on this phone. */
    public Message receive() throws IOException {
        checkOpen();
        throw new IOException("no incoming messages");
    }

    /** Sends a text message: recorded in the sms.log file (if named) and printed. */
    public void send(Message message) throws IOException {
        if (message == null) {
            throw new NullPointerException("message is null");
        }
        checkOpen();
        if (!(message instanceof TextMessage)) {
            throw new IllegalArgumentException("only text messages can be sent");
        }
        String to = message.getAddress();
        if (to == null) {
            throw new IllegalArgumentException("message has no address");
        }
        String number = SmsTextMessage.number(to);
        String text = ((TextMessage) message).getPayloadText();
        if (text == null) {
            throw new IllegalArgumentException("message has no text");
        }
        if (numberOfSegments(message) == 0) {
            throw new IllegalArgumentException("text too long: " + text.length() + " characters");
        }
        String line = number + "\t" + escape(text);
        String fileName = System.getProperty(PROPERTY);
        if (fileName != null && fileName.length() > 0) {
            synchronized (Connection.class) {
                Writer out = new OutputStreamWriter(new FileOutputStream(fileName, true), "UTF-8");
                try {
                    out.write(line + "\n");
                } finally {
                    out.close();
                }
            }
        }
        if (message instanceof SmsTextMessage) {
            ((SmsTextMessage) message).sent(new Date());
        }
        System.out.println("SMS: sent to " + number + ": " + escape(text));
    }

    /** Accepted, but no message ever arrives. */
    public void setMessageListener(MessageListener listener) throws IOException {
        checkOpen();
    }

    public synchronized void close() throws IOException {
        closed = true;
    }

    private synchronized void checkOpen() throws IOException {
        if (closed) {
            throw new IOException("connection is closed");
        }
    }

    private static String escape(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                out.append("\\\\");
            } else if (c == '\t') {
                out.append("\\t");
            } else if (c == '\n') {
                out.append("\\n");
            } else if (c == '\r') {
                out.append("\\r");
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
