package net.obbelor.boedutea.adapter.base;

/**
 * A PDF file found on the device: its name, path and the time its name starts with.
 */
public class PDFBean {

    private String name;
    private String path;
    /**
     * Stored as text, exactly as taken from the file name; nothing here parses it.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
