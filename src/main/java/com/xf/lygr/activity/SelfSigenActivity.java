/*
 * Displays a Baidu map centred on a single marked point. The coordinates come from the "lat" and
 * "lng" intent extras, falling back to InitString.LAT and InitString.LNG when either is absent.
 * The map is set to the normal type, a marker with the icon_gcoding drawable is added at that
 * point, and the view is then moved there at zoom level 16. The back button finishes the activity.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.app.DemoApplication;
import com.xf.lygr.utils.InitString;

public class SelfSigenActivity extends BaseActivity implements View.OnClickListener {
    // 地图相关
    LocationClient mLocClient;
    MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private ImageButton btn_about_back;
    private Intent intents;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DemoApplication myApplication = (DemoApplication) this.getApplication();
        setContentView(R.layout.activity_industry_addrsss_map);
        btn_about_back = (ImageButton) findViewById(R.id.btn_about_back);
        btn_about_back.setOnClickListener(this);
         intents = getIntent();
        // getDoubleExtra returns the default only when the extra is missing, so a caller that
        // omits coordinates gets the InitString point for both the marker and the centre.
        double lat = intents.getDoubleExtra("lat", InitString.LAT);
        double lng = intents.getDoubleExtra("lng", InitString.LNG);
        code=intents.getStringExtra("date");
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //添加标注
        setMarker(lat, lng);
        //地图中默认显示
        setCenter(lat, lng);
    }

    /**
     * 添加标注
     *
     */
    private void setMarker(double lat, double lng) {
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lng);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * 设置地图中心
     *
     */
    private void setCenter(double lat, double lng) {
        //定义地图状态
        LatLng cenpt = new LatLng(lat, lng);
        // Uses the same coordinates as the marker, so the marker appears at the centre of the
        // view; the zoom is fixed at 16 whatever point is passed in.
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(16).build();
        // setMapStatus takes a MapStatusUpdate rather than a MapStatus, so the built status is
        // wrapped by the factory first.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_about_back:
                finish();
                break;
            default:
                break;
        }
    }
}
