package net.obbelor.boedutea.adapter.base;

/**
 * A PDF file found on the device: its name and path.
 */
public class PDFBean {

    private String name;
    private String path;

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
}
