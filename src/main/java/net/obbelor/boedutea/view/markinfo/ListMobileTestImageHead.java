/*
 * Mutable serializable holder for three strings: a subject code, a test image code and an image
 * name. Each has a plain getter and setter with no validation, so every field stays null until it
 * is set.
 */
package net.obbelor.boedutea.view.markinfo;

public class ListMobileTestImageHead implements java.io.Serializable {

    private String subjectCode;
    private String testImageCode;
    private String imageName;

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getTestImageCode() {
        return testImageCode;
    }

    public String getImageName() {
        return imageName;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setTestImageCode(String testImageCode) {
        this.testImageCode = testImageCode;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
