// Stand-in for AMap's search SDK (com.amap.api.services), written from this app's callers:
// LocationActiviy only declares a field of this type and never uses it. The app geocodes
// through its own GeoCoderUtil (platform Geocoder) instead.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
