/*
 * Backs a CRM contact list with headers. getView fills each row's name, post, company and phone,
 * and the header methods group rows by the contact's pyFirstStr. The header id is that key's
 * position in the list given to setIndexes, plus one, so rows sharing a key share a header.
 */
package crm.cooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import listheader.ListAdapterSection;

/**
 * CRM联系人列表：按姓名首字母分组，组头显示字母。
 */
public class ContactListAdapter extends BaseAdapter implements ListAdapterSection {
    private final Context context;
    private final LayoutInflater inflater;
    private List<CrmCusContacterBean> items;
    /**
     * Starts empty, so every key gives header id 0 until setIndexes is called.
     */
    private List<String> indexes = new ArrayList<>();

    public ContactListAdapter(Context context, LayoutInflater inflater, List<CrmCusContacterBean> items) {
        this.context = context;
        this.inflater = inflater;
        // A null list becomes an empty one, so getCount starts at 0.
        this.items = null == items ? new ArrayList<CrmCusContacterBean>() : items;
    }

    public List<CrmCusContacterBean> getItems() {
        return items;
    }

    public void setItems(List<CrmCusContacterBean> items) {
        this.items = items;
    }

    public void setIndexes(List<String> indexes) {
        this.indexes = indexes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CrmCusContacterBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A row is inflated only when none is passed in for reuse; a reused row has each field
            // overwritten.
            convertView = inflater.inflate(R.layout.work_crm_relate_search_contact_item, parent, false);
        }
        CrmCusContacterBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.work_crm_contact_item_name_tv)).setText(bean.contacterName);
        ((TextView) convertView.findViewById(R.id.work_crm_contact_item_post_tv)).setText(bean.contacterPost);
        ((TextView) convertView.findViewById(R.id.work_crm_contact_item_company_tv)).setText(bean.customerName);
        ((TextView) convertView.findViewById(R.id.work_crm_contact_item_phone_tv)).setText(bean.contacterMobilephone);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The given header is reused only when it is a TextView; otherwise a new one is made.
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // These padding values are raw pixels.
        header.setPadding(24, 8, 24, 8);
        String key = getItem(position).pyFirstStr;
        header.setText(null == key ? "" : key.toUpperCase());
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        String key = getItem(position).pyFirstStr;
        // indexOf returns -1 for an unknown key, so unknown and null keys both give 0. For
        // example, with indexes [a, b], key b gives 2.
        return null == key ? 0 : indexes.indexOf(key) + 1;
    }
}
