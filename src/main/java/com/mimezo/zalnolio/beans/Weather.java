/*
 * Mutable holder shared by storage and display, made of plain public fields. The parsed sections
 * start as null or as empty lists.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One place and its weather: the stored row (id, cityName, address, lat, lon, refreshTime, the raw
 * answer in data, type 0 a chosen city and 1 the located place), the page position (index, count)
 * and the sections WeatherUtils.parseWeather reads out of data.
 */
public class Weather implements Serializable {
    /**
     * Starts at -1 until a real id is assigned.
     */
    public int id = -1;
    public String cityName;
    public String address;
    public String lat;
    public String lon;
    public long refreshTime;
    public String data;
    public int type;
    public int index;
    public int count;
    public City city;
    public Condition condition;
    public Aqi aqi;
    /**
     * The lists start empty rather than null, so they can be looped over before any parse.
     */
    public List<Hour> hourList = new ArrayList<>();
    public List<LiveIndex> liveIndexList = new ArrayList<>();
    public List<Alert> alertList = new ArrayList<>();
    public List<Forecast> forecastList = new ArrayList<>();
}
