/*
 * Renders course fields read from TrainingInstitutionBean into the same item_training_course row
 * layout used for course lists, with one row per bean. A holder kept in the row tag caches the
 * image and four text views, so lookups run only when a row is first inflated. Blank feature and
 * address fields get a placeholder text, and a blank cost clears the price. The oval image
 * alternates between two local drawables by row parity. The address is set as plain text, not
 * parsed as HTML.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.lygr.activity.R;
import com.xf.lygr.bean.TrainingInstitutionBean;
import com.xf.lygr.pull_to_refresh_view.XCRoundImageView;
import com.xf.lygr.utils.StringUtil;

import java.util.List;

public class TrainingCourseJGAdapter extends BaseAdapter {

    private Context context;
    private List<TrainingInstitutionBean> list;
    private LayoutInflater inflater;


    public TrainingCourseJGAdapter(Context context, List<TrainingInstitutionBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public List<TrainingInstitutionBean> getList() {
        return list;
    }

    public void setList(List<TrainingInstitutionBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so getView is not called and list.get is never
        // reached.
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
        // A new row is inflated and its views looked up; recycled rows reuse the holder from their
        // tag.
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
        // Rows follow list order directly, so position n shows the bean at index n.
        TrainingInstitutionBean trainingInstitutionBean = list.get(position);
        if (!StringUtil.isBlank(trainingInstitutionBean.getCOURSE_NAME())) {
            viewHolder.title.setText(trainingInstitutionBean.getCOURSE_NAME());
        }
        if (!StringUtil.isBlank(trainingInstitutionBean.getCOURSE_FEATURE())) {
            viewHolder.feature.setText("特色： " + trainingInstitutionBean.getCOURSE_FEATURE());
        } else {
            viewHolder.feature.setText("特色： 无");
        }
        // Clearing the price on a blank cost stops a recycled row from showing another course's
        // price.
        if (!StringUtil.isBlank(trainingInstitutionBean.getCOST())) {
            viewHolder.price.setText("¥" + trainingInstitutionBean.getCOST());
        } else {
            viewHolder.price.setText("");
        }
        if (!StringUtil.isBlank(trainingInstitutionBean.getCOURSE_ADDR())) {
            // The address is set as plain text, so any markup in it appears literally.
            viewHolder.content.setText("地点: " + trainingInstitutionBean.getCOURSE_ADDR());
        } else {
            viewHolder.content.setText("地点: 无");
        }
        // 设置图片的显示类型
        viewHolder.img_training.setType(XCRoundImageView.TYPE_OVAL);
        // Even positions get training_img and odd ones training_img2; for example, row 3 shows
        // training_img2.
        if (position % 2 == 0) {
            viewHolder.img_training.setImageResource(R.drawable.training_img);
        } else {
            viewHolder.img_training.setImageResource(R.drawable.training_img2);
        }
        return convertView;
    }

    /**
     * Caches the row's views; one instance lives in each inflated row's tag.
     */
    class ViewHolder {
        /**
         * img_training:图片  title：名称  feature：特色  content:地址  price：价格
         */
        XCRoundImageView img_training;
        TextView title, feature, content, price;
    }

}
