/*
 * Holds an id, status, name and an int image resource, all public and set together by the
 * constructor.
 */
package hr.lanreren.model;

public class SkinTestData {
    public String id;
    public String status;
    public String name;
    public int imageRes;

    public SkinTestData(String id, String status, String name, int imageRes) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.imageRes = imageRes;
    }
}
