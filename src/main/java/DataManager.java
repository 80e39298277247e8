import java.io.DataInputStream;

public class DataManager implements DataSource {
    static DataManager instance = null;
    Mode dataMode = Mode.MODE_NORMAL;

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

    public boolean handleEvent(Mode val) {
        dataMode = val;
        return true;
    }

    public Buffer getVector(int id) {
        String text = null;
        switch (dataMode.value) {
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
        return Strings.toBuffer(text != null ? text : "");
    }

    public Provider getItem(int id) {
        String path = Resources.getImagePath(id);
        if (path == null) {
            return null;
        }
        return ImageSprite.fromPath(Strings.toBuffer(path), null);
    }

    public Playback getHandler(int id) {
        String path = Resources.getAudioPath(id);
        if (path == null) {
            return null;
        }
        return WavPlayer.create(Strings.toBuffer(path));
    }

    public Buffer getDefault() {
        String path = null;
        switch (dataMode.value) {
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
        if (Connections.openForRead(Strings.toBuffer(path)) == null) return null;
        return readResource(path);
    }

    Buffer readResource(String path) {
        Buffer buffer = new Buffer();
        try {
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(path));
            if (dis != null) {
                byte[] data = new byte[dis.available()];
                dis.readFully(data);
                dis.close();
                buffer.appendBytes(data, data.length);
            }
        } catch (Throwable th) {
        }
        return buffer;
    }
}
