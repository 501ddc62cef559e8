// Stand-in for AMap's GeocodeResult: the forward-geocode result type; the project never asks for one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
