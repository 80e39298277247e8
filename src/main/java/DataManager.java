/*
 * Supplies text, images, sounds and help text by resource id, choosing localized strings and help
 * files from the current Mode. Construction stores the new object in the static instance that
 * getInstance returns, so getInstance gives null until create or the constructor has run. Help
 * text goes through two steps: Connections first checks that the path opens, and then the bytes
 * are read as a class resource into a Buffer.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataManager implements DataSource {
    static DataManager instance = null;
    Mode language = Mode.MODE_NORMAL;

    public static DataSource create() {
        return new DataManager();
    }

    DataManager() {
        instance = this;
    }

    public static DataSource getInstance() {
        return instance;
    }

    public Result getState() {
        return Result.OK;
    }

    public boolean setLanguage(Mode mode) {
        language = mode;
        return true;
    }

    public Buffer getText(int id) {
        String text = null;
        // Mode value 2 selects French and 3 selects Portuguese; 0, 1 and any other value fall to
        // English.
        switch (language.value) {
            case 2:
                text = Resources.getFrenchString(id);
                break;
            case 3:
                text = Resources.getPortugueseString(id);
                break;
            default:
                text = Resources.getEnglishString(id);
                break;
        }
        // A null string is replaced by an empty one before conversion.
        return Strings.toBuffer(text != null ? text : "");
    }

    public Provider getImage(int id) {
        String path = Resources.getImagePath(id);
        // An id with no image path gives null, not an empty sprite.
        if (path == null) {
            return null;
        }
        return ImageSprite.fromPath(Strings.toBuffer(path), null);
    }

    public Playback getSound(int id) {
        String path = Resources.getAudioPath(id);
        if (path == null) {
            return null;
        }
        return WavPlayer.create(Strings.toBuffer(path));
    }

    public Buffer getHelpText() {
        String path = null;
        switch (language.value) {
            case 2:
                path = Resources.getHelpFrenchPath();
                break;
            case 3:
                path = Resources.getHelpPortuguesePath();
                break;
            default:
                path = Resources.getHelpEnglishPath();
                break;
        }

        if (path == null) return null;
        // A null from openForRead ends with null; otherwise the connection is closed unused, and
        // the bytes come from the class resource at the same path.
        ResourceFactory help = Connections.openForRead(Strings.toBuffer(path));
        if (help == null) return null;
        help.close();
        return readResource(path);
    }

    Buffer readResource(String path) {
        Buffer buffer = new Buffer();
        try {
            // A missing resource gives a null stream, which makes the first read throw. That and
            // any other failure is caught, and whatever was appended is returned, here an empty
            // buffer.
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(path));
            if (dis != null) {
                byte[] data = readAll(dis);
                dis.close();
                buffer.appendBytes(data, data.length);
            }
        } catch (Throwable th) {
        }
        return buffer;
    }

    // All the bytes of the stream, however few it has available at a time
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] block = new byte[1024];
        for (int n = in.read(block); n != -1; n = in.read(block))
            bytes.write(block, 0, n);
        return bytes.toByteArray();
    }
}
