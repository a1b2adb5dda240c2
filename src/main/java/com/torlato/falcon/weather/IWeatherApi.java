/*
 * Declares one lookup that returns weather information for a given latitude and longitude.
 */
package com.torlato.falcon.weather;

public interface IWeatherApi {
    WeatherInfo getCurrentWeatherInfo(double latitude, double longitude);
}
