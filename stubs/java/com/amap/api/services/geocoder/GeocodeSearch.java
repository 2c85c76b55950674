// Stand-in for AMap's search SDK (com.amap.api.services): LocationActiviy only declares a field
// of this type. The app geocodes through its own GeoCoderUtil (platform Geocoder).
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
