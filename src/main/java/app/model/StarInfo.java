package app.model;

/**
 * ConstellationCallback matches key against its request key and stores the response in today.
 */
public class StarInfo {
    public String key;
    public String today;
    public String tomorrow;
    public String month;
    public String week;
    public String year;
}
