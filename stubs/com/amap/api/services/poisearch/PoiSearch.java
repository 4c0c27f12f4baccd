// Stand-in for the AMap search SDK's PoiSearch (a search server): searches a small local list of
// places by keyword (name or address) and category, and answers on the main thread with code 1000.
// As with the real default, the city only prefers and does not limit, so it is not a filter here.
// A keyword naming a place's district (e.g. a full region name) also finds that place.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        /** category: type names joined by '|'; empty for all. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.category = category == null ? "" : category;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        /** Pages count from 1; 0 is taken as the first page too. */
        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    // name, address, latitude, longitude, type
    private static final Object[][] PLACES = {
            {"湖滨商业中心", "上城区湖滨路18号", 30.2595, 120.1635, "购物服务"},
            {"第一人民医院", "上城区浣纱路261号", 30.2560, 120.1690, "医疗保健服务"},
            {"城站火车站", "上城区环城东路1号", 30.2440, 120.1820, "交通设施服务"},
            {"文化广场", "下城区中山北路582号", 30.2760, 120.1640, "科教文化服务"},
            {"延安路购物中心", "下城区延安路530号", 30.2730, 120.1620, "购物服务"},
            {"知味小吃店", "上城区仁和路12号", 30.2580, 120.1650, "餐饮服务"},
            {"庆春路汽车维修站", "上城区庆春路88号", 30.2620, 120.1780, "汽车服务"},
            {"黄龙体育中心", "西湖区黄龙路1号", 30.2690, 120.1380, "体育休闲服务"},
    };

    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is not used by this stub; the SDK's PoiSearch needs it to reach its search
     * service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The search runs at once on the calling thread and only the reply is posted to the main
        // thread; the SDK searches off the calling thread and delivers the result on the main
        // thread.
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<String> types = Arrays.asList(query.category.split("\\|"));
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            Object[] p = PLACES[i];
            String name = (String) p[0], address = (String) p[1];
            boolean keywordOk = name.contains(query.keyword) || address.contains(query.keyword)
                    || query.keyword.contains(address.substring(0, address.indexOf('区') + 1));
            boolean typeOk = query.category.isEmpty() || types.contains((String) p[4]);
            if (keywordOk && typeOk) {
                found.add(new PoiItem("P" + (i + 1), new LatLonPoint((Double) p[2], (Double) p[3]), name, address));
            }
        }
        int from = Math.max(0, query.pageNum - 1) * query.pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
    }
}
