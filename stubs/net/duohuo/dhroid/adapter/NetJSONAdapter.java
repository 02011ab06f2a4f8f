/*
 * Stand-in for the dhroid framework's list adapter over a JSON reply: a small replacement written
 * for this app. refresh() loads the first page (numbered 0) through DhNet and shows one row per
 * element of the reply's fromWhat array.
 */
package net.duohuo.dhroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.ioc.IocContainer;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetJSONAdapter extends BaseAdapter implements INetAdapter {
	private final String url;
	private final Context context;
	private final int layout;
	private final Map<String, Object> params = new HashMap<String, Object>();
	private final List<FieldMap> fields = new ArrayList<FieldMap>();
	private final List<JSONObject> values = new ArrayList<JSONObject>();
	private String fromWhat = Const.response_data;
	private String pageParams = Const.netadapter_page_no;
	private String stepParams = Const.netadapter_step;
	private CachePolicy cachePolicy;
	private boolean showProgressOnFrist;
	private boolean loaded;
	private LoadSuccessCallBack loadSuccessCallBack;

	public NetJSONAdapter(String url, Context context, int layout) {
		this(url, context, layout, null);
	}

	public NetJSONAdapter(String url, Context context, int layout, Map<String, Object> params) {
		this.url = url;
		this.context = context;
		this.layout = layout;
		if (params != null) {
			this.params.putAll(params);
		}
	}

	public void fromWhat(String fromWhat) {
		this.fromWhat = fromWhat;
	}

	public void addField(String key, int refId) {
		fields.add(new FieldMap(key, refId));
	}

	public void addField(FieldMap field) {
		fields.add(field);
	}

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	public void setPageParams(String pageParams) {
		this.pageParams = pageParams;
	}

	public void setStepParams(String stepParams) {
		this.stepParams = stepParams;
	}

	public void setOnLoadSuccess(LoadSuccessCallBack loadSuccessCallBack) {
		this.loadSuccessCallBack = loadSuccessCallBack;
	}

	public void useCache(CachePolicy cachePolicy) {
		this.cachePolicy = cachePolicy;
	}

	public void showProgressOnFrist(boolean show) {
		this.showProgressOnFrist = show;
	}

	/** Loads the first page and shows its rows in place of those shown. */
	public void refresh() {
		DhNet net = new DhNet();
		net.setUrl(url);
		net.addParams(params);
		net.addParam(pageParams, 0);
		net.addParam(stepParams, Const.netadapter_step_default);
		if (cachePolicy != null) {
			net.useCache(cachePolicy);
		}
		NetTask task = new NetTask(context) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				loaded = true;
				values.clear();
				JSONArray rows = response.isSuccess() ? response.jSON().optJSONArray(fromWhat) : null;
				for (int i = 0; rows != null && i < rows.length(); i++) {
					values.add(rows.optJSONObject(i));
				}
				notifyDataSetChanged();
				if (loadSuccessCallBack != null) {
					loadSuccessCallBack.callBack(response);
				}
			}
		};
		if (showProgressOnFrist && !loaded) {
			net.doPostInDialog(task);
		} else {
			net.doPost(task);
		}
	}

	@Override
	public int getCount() {
		return values.size();
	}

	/** The row's JSONObject. */
	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false);
		JSONObject row = values.get(position);
		ValueFix valueFix = IocContainer.getShare().get(ValueFix.class);
		for (FieldMap field : fields) {
			Object value = row.isNull(field.key) ? null : row.opt(field.key);
			value = valueFix.fix(field.fix(item, position, value, row));
			View view = item.findViewById(field.refId);
			if (view instanceof TextView) {
				((TextView) view).setText(String.valueOf(value));
			}
		}
		return item;
	}
}
