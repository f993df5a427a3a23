// Stand-in for the stark base fragment: inflates onCreate()'s layout into the DB binding, routes clicks.
package stark.common.basic.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseNoModelFragment<DB extends ViewDataBinding> extends Fragment
		implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener
{
	protected Context mContext;
	protected DB mDataBinding;

	protected abstract int onCreate();

	protected abstract void initView();

	protected abstract void initData();

	public int getPageType()
	{
		return 0;
	}

	protected void onClickCallback(View v)
	{
	}

	protected void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position)
	{
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(onCreate(), container, false);
		mDataBinding = bind(getClass(), root);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initView();
		initData();
	}

	@Override
	public void onClick(View v)
	{
		onClickCallback(v);
	}

	@Override
	public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
	{
		onItemClickCallback(adapter, view, position);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
	{
		onItemClickCallback(adapter, view, position);
	}

	// The binding class is the type argument given up the class chain; its static bind(View) builds it.
	@SuppressWarnings("unchecked")
	private static <B extends ViewDataBinding> B bind(Class<?> c, View root)
	{
		for (; c != null; c = c.getSuperclass())
		{
			Type t = c.getGenericSuperclass();
			if (!(t instanceof ParameterizedType))
				continue;
			for (Type a : ((ParameterizedType) t).getActualTypeArguments())
			{
				if (a instanceof Class && ViewDataBinding.class.isAssignableFrom((Class<?>) a))
				{
					try
					{
						return (B) ((Class<?>) a).getMethod("bind", View.class).invoke(null, root);
					}
					catch (ReflectiveOperationException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return null;
	}
}
