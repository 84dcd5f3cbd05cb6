/*
 * Receives the Weather that a fetch produced; both fragment listeners implement it.
 */
package app.model;

import com.mimezo.zalnolio.beans.Weather;

public interface WeatherCallback {
    void onWeatherLoaded(Weather weather);
}
