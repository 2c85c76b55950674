/*
 * Lets the user pick a place on an AMap map. The camera's resting center becomes the picked point;
 * it is reverse-geocoded to an address, and nearby POIs fill the list under the map. On start, a
 * single device fix moves the camera to the user, unless type is 2, in which case the camera stays
 * at the coordinates passed in. The search text opens LocationSearchActivity. A result chosen
 * there, or a tapped list row, recenters the map. The confirm button returns latitude, longitude
 * and address to the caller.
 */
package com.valradex.zhenfujin.visitingcard.app;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.utils.GeoCoderUtil;
import com.valradex.zhenfujin.utils.PoiSearchTask;
import com.valradex.zhenfujin.visitingcard.adapter.PoiAdapter;
import com.valradex.zhenfujin.visitingcard.app.bean.LatLngEntity;
import com.valradex.zhenfujin.visitingcard.app.bean.LocationBean;
import com.valradex.zhenfujin.visitingcard.app.bean.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationActiviy extends AppCompatActivity implements AMap.OnCameraChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView tvTitle;
    private ImageView imageView;
    private TextView tvSearch;
    private LocationBean bean;
    private MapView mapView;
    private AMap aMap;
    private ListView listView;
    private PoiAdapter adapter;
    private TextView tvConfirm;
    /**
     * Coordinates of the last successful device fix, handed to the search screen. Both are 0 until
     * a fix arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * Address geocoded for the latest camera center; null until the first geocode callback
     * returns.
     */
    private String address;

    private List<LocationInfo> mList = new ArrayList<LocationInfo>();

    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private MarkerOptions mMarkerOptions;
    private Marker mCenterMarker;          //中心位置的标记
    /**
     * Zoom used for every camera jump after the initial zoomTo(17.5f).
     */
    private float zoom = 17;
    private String mCity;
    private ObjectAnimator mTransAnimator;   //标记动画
    private GeocodeSearch mGeocoderSearch;
    /**
     * Set true on a successful fix and reset to false whenever the camera starts moving.
     */
    private boolean flag = false;

    /**
     * From the type extra. With 2 the camera stays at the passed-in coordinates. With 1 the
     * confirm label is 发送; any other value, including a missing extra read as 0, gives 定位.
     */
    private int type;
    private LatLonPoint mCurrentPoint;
    /**
     * Center of the camera after its last move. It is null until the first onCameraChangeFinish,
     * which is the case onClick checks for.
     */
    private LatLngEntity latLngEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_activiy);
        // type must be read before initView, which picks the confirm label from it.
        type=getIntent().getIntExtra("type",0);
        initView();
        // MapView must get onCreate with the saved state before getMap is used. The lifecycle
        // overrides below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        initListener();
        if(mapView!=null){
            aMap = mapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(0x7F0070D9);
            myLocationStyle.radiusFillColor(0x130070D9);
            myLocationStyle.strokeWidth(1);
            myLocationStyle.myLocationType(1);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);  //设为true表示显示定位层
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17.5f));
//          设置缩放级别
        }
//       定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
//        参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        // This later call overrides the setOnceLocation(false) above, so the client is set for a
        // single fix.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
//       地图移动监听
        aMap.setOnCameraChangeListener(this);

        // Missing extras default to 0,0. The device fix leaves the camera at this place.
        if (type==2){
            // These locals shadow the fields, so the passed-in point is not stored as the device
            // fix and is not sent to the search screen.
            double longitude = getIntent().getDoubleExtra("longitude", 0);
            double latitude = getIntent().getDoubleExtra("latitude", 0);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        }

//定位监听
        mLocationClient.setLocationListener(aMapLocation -> {
            // Only a non-null result is logged and read.
            if (null != aMapLocation) {
                Log.e("myMap", aMapLocation.getCity());
                Log.e("myMap", aMapLocation.getDistrict());
                Log.e("myMap", aMapLocation.getAddress());
                Log.e("myMap", aMapLocation.toString());
                Log.e("myMap", "查询开始 地址");
                // The city is stored even when the error code is not 0, and it goes to the search
                // screen as its city extra.
                mCity = aMapLocation.getCity();
                // Error code 0 means a usable fix; any other code is only logged.
                if (aMapLocation.getErrorCode() == 0) {
                    flag = true;
                    //定位成功回调信息，设置相关消息
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    // Storing the fix in the fields lets a later tap on the search text send it
                    // along. After that, unless type is 2, the camera moves to the fix and a POI
                    // search with empty keyword and type runs around it.
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息
                    if (type == 2) return;//查看消息里的位置时, 地图停在那里

//                    移动地图到指定位子
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), zoom));
//                    将POI搜索地址在ListView中显示
                    PoiSearchTask.getInstance(LocationActiviy.this)
                            .setAdapter(adapter)
                            .onSearch("","",latitude,longitude);
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        });
    }


    /**
     * Must run after initView, because it uses imageView and tvSearch.
     */
    private void initListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationActiviy.this.finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationActiviy.this, LocationSearchActivity.class);
                intent.putExtra("city",mCity);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                // Request code 0 is the one onActivityResult matches.
                startActivityForResult(intent,0);
            }
        });
    }

    /**
     * Must run after setContentView and after type is read.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title_textview);
        tvTitle.setText("定位");
        tvConfirm = (TextView) findViewById(R.id.title_tv);
        tvConfirm.setVisibility(View.VISIBLE);

        if (type==1){
            tvConfirm.setText("发送");
        }else{
            tvConfirm.setText("定位");
        }
        imageView = (ImageView) findViewById(R.id.title_imageview);
        mapView = (MapView) findViewById(R.id.location_mapview);
        listView =(ListView) findViewById(R.id.listview);
        tvSearch = (TextView) findViewById(R.id.location_search);
        // The same adapter is handed to PoiSearchTask on every search, which is how results reach
        // this list.
        adapter = new PoiAdapter(LocationActiviy.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        tvConfirm.setOnClickListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mLocationClient){
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Called repeatedly while the camera moves; its only work is clearing flag.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        flag = false;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The center is captured first, so a confirm tap can return it even before the geocode
        // answers.
        latLngEntity = new LatLngEntity(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Clearing the map before setMarker adds the new marker leaves the marker for the newest
        // center on the map, not one for every past center.
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), zoom));
        setMarker(cameraPosition);
        // The address is stored before the POI search starts, and the search uses the camera
        // target, not the device fix.
        GeoCoderUtil.getInstance(LocationActiviy.this).geoAddress(latLngEntity, formatAddress -> {
            address=formatAddress;
            PoiSearchTask.getInstance(LocationActiviy.this)
                    .setAdapter(adapter)
                    .onSearch("","",cameraPosition.target.latitude,cameraPosition.target.longitude);
        });

    }

    private void setMarker(CameraPosition cameraPosition) {
        aMap.addMarker(new MarkerOptions().position(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude)).draggable(true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // LocationSearchActivity answers with result code 1, not RESULT_OK. Any other code, such
        // as RESULT_CANCELED after a back press, is ignored.
        if (requestCode == 0 && resultCode == 1) {
            LocationBean item = (LocationBean) intent.getSerializableExtra("item");
            if (item != null) {
                moveCenter(new LatLng(item.getLat(), item.getLon()));
            }
        }
    }
    /**
     * animateCamera pans smoothly, unlike the moveCamera jumps used elsewhere. The guard skips the
     * move if the map was never obtained.
     */
    private void moveCenter(LatLng latLng) {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview:
                // The picked POI is kept in bean and the map recenters on it, but the screen stays
                // open. Because RESULT_OK is already set, a later back press also reports OK, with
                // an empty intent.
                bean = (LocationBean) adapter.getItem(position);
                final Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                //将当前地址移动到地图中心位置
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.getLat(), bean.getLon()), zoom));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Returns the launching intent with the picked point and address added. Before the first
        // camera move there is no point yet, so the tap does nothing.
        if (latLngEntity == null) return;
        Intent intent = getIntent();
        intent.putExtra("latitude",latLngEntity.getLatitude());
        intent.putExtra("longitude",latLngEntity.getLongitude());
        // address may still be null, or may belong to an earlier center, if the geocode for the
        // latest move has not returned yet.
        intent.putExtra("address",address);
        setResult(RESULT_OK,intent);
        finish();
    }
}
