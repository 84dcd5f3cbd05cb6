package app.model;

/**
 * ConstellationCallback matches key against its request key and stores the response in value.
 */
public class StarInfo {
    public String key;
    public String value;
    public String label;
    public String remark;
    public String detail;
    public String note;
}
