/*
 * Lists training institutions in the course row layout, hiding the price and showing organization
 * name, contact and address, with placeholders for blank contact and address. Logos load over the
 * network through Volley. A single RequestQueue is shared by all instances through a static field,
 * and each adapter wraps it in its own ImageLoader with a new BitmapCache. The logo URL is a base
 * path read from shared preferences, or a fixed default when that is blank, joined with the bean's
 * logo path. Each row's holder keeps its pending image request, so a recycled row cancels the old
 * institution's request before asking for its own.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.R;
import com.xf.lygr.bean.TrainingInstitutionBean;
import com.xf.lygr.pull_to_refresh_view.XCRoundImageView;
import com.xf.lygr.utils.BitmapCache;
import com.xf.lygr.utils.StringUtil;

import java.util.List;

public class TrainingInstitutionAdapter extends BaseAdapter {

    private Context context;
    private List<TrainingInstitutionBean> list;
    private LayoutInflater inflater;
    /**
     * Static so that every adapter instance shares one queue; it is built from the application
     * context, so the queue does not keep an Activity alive.
     */
    private static RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private SharedPreferences biaoshi;

    private String weburl;

    public TrainingInstitutionAdapter(Context context, List<TrainingInstitutionBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // The queue is created only by the first constructor that finds it null; later adapters
        // reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Each adapter gets its own ImageLoader over the shared queue and a new BitmapCache
        // instance.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        biaoshi = context.getSharedPreferences("denglu", Context.MODE_PRIVATE);
        // The base URL is read once, when the adapter is built, so later changes to the preference
        // do not affect an existing adapter.
        weburl = biaoshi.getString("weburl", "");
        if (StringUtil.isBlank(weburl)) {
            weburl = "http://img.example/webdav/upload/";
        }
    }

    public List<TrainingInstitutionBean> getList() {
        return list;
    }

    public void setList(List<TrainingInstitutionBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_training_course, null);
            viewHolder.img_training = (XCRoundImageView) convertView.findViewById(R.id.img_training);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.feature = (TextView) convertView.findViewById(R.id.feature);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Institutions have no price, so the price view is hidden on every bind, including
        // recycled rows.
        viewHolder.price.setVisibility(View.GONE);
        TrainingInstitutionBean trainingInstitutionBean = list.get(position);
        if (!StringUtil.isBlank(trainingInstitutionBean.getORG_NAME())) {
            viewHolder.title.setText(trainingInstitutionBean.getORG_NAME());
        }
        if (!StringUtil.isBlank(trainingInstitutionBean.getCONTACTS_NAME())) {
            viewHolder.feature.setText("联系人： " + trainingInstitutionBean.getCONTACTS_NAME());
        } else {
            viewHolder.feature.setText("联系人： 无");
        }
        if (!StringUtil.isBlank(trainingInstitutionBean.getORG_ADDR())) {
            viewHolder.content.setText("地    址： " + trainingInstitutionBean.getORG_ADDR());
        } else {
            viewHolder.content.setText("地    址： 无");
        }
        // 设置图片的显示类型
        viewHolder.img_training.setType(XCRoundImageView.TYPE_OVAL);
        // logo is null on a newly inflated row, so there is no request to cancel.
        if (viewHolder.logo != null) {
            viewHolder.logo.cancelRequest(); // 行被复用：上一家机构还没到的标志不再画到这一行
        }
        if (!StringUtil.isBlank(trainingInstitutionBean.getORG_LOGO_DIR())) {
            // The same drawable serves as the placeholder while loading and as the image shown on
            // error.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.img_training, R.drawable.insitution_img, R.drawable.insitution_img);
            // The base and logo path are joined with no separator added, so they must fit together
            // as stored. The returned container is kept so the next bind of this row can cancel
            // it.
            viewHolder.logo = imageLoader.get(weburl + trainingInstitutionBean.getORG_LOGO_DIR(), listener);
        } else {
            // No logo path means no request, and the local institution drawable is shown instead.
            viewHolder.img_training.setImageResource(R.drawable.insitution_img);
        }
        return convertView;
    }

    /**
     * Row views plus the in-flight logo request, all kept in the row's tag.
     */
    class ViewHolder {
        /**
         * img_training:图片  title：名称  feature：联系人  content:地址  price：价格（隐藏）
         */
        XCRoundImageView img_training;
        TextView title, feature, content, price;
        ImageLoader.ImageContainer logo; // 这一行的标志请求
    }

}
