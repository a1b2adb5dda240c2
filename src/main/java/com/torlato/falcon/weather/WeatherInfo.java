package com.torlato.falcon.weather;

/**
 * The current weather that an IWeatherApi answers.
 */
public class WeatherInfo {
}
