/*
 * Stand-in for the city picker library (com.lljjcoder), which no reachable registry serves. Only
 * the members the app calls: showCityPicker() asks, in three plain list dialogs one after the
 * other, for a province, a city and a district from a small bundled list, then calls onSelected;
 * the cancel button or going back at any step calls onCancel.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

public class CityPickerView {
    /** One province a line: "province|city:district,district|city:district,...". */
    private static final String[] AREAS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海市:黄浦区,徐汇区,静安区,浦东新区,闵行区",
            "广东省|广州市:天河区,越秀区,海珠区,白云区|深圳市:福田区,南山区,罗湖区,宝安区|珠海市:香洲区,斗门区,金湾区",
            "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区|宁波市:海曙区,江北区,鄞州区",
            "江苏省|南京市:玄武区,秦淮区,鼓楼区,建邺区|苏州市:姑苏区,虎丘区,吴中区,相城区",
    };

    private Context mContext;
    private OnCityItemClickListener mListener;

    /**
     * This stub only keeps the context for the dialogs it builds; the library's init also loads
     * its full area data.
     */
    public void init(Context context) {
        mContext = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The config is ignored in this stub, so the picker always shows plain list dialogs with their
     * fixed titles; the library instead applies the CityConfig options to its own wheel picker.
     */
    public void setConfig(CityConfig config) {
    }

    public void showCityPicker() {
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = AREAS[i].substring(0, AREAS[i].indexOf('|'));
        }
        ask("选择省份", provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String[] cities = AREAS[which].split("\\|");
                final ProvinceBean province = new ProvinceBean(cities[0]);
                String[] cityNames = new String[cities.length - 1];
                for (int i = 1; i < cities.length; i++) {
                    cityNames[i - 1] = cities[i].substring(0, cities[i].indexOf(':'));
                }
                ask("选择城市", cityNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] city = cities[which + 1].split(":");
                        final CityBean cityBean = new CityBean(city[0]);
                        final String[] districts = city[1].split(",");
                        ask("选择区县", districts, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mListener != null) {
                                    mListener.onSelected(province, cityBean, new DistrictBean(districts[which]));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void ask(String title, String[] items, DialogInterface.OnClickListener onPicked) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(items, onPicked)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .show();
    }
}
