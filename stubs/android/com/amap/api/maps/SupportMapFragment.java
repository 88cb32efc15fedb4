// Stand-in for the AMap map SDK (a renderer whose real jar needs native libraries): plain code of ours, only what the app calls.
package com.amap.api.maps;

import android.support.v4.app.Fragment;

/**
 * 仅作为字段类型使用
 */
public class SupportMapFragment extends Fragment {
}
