package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.selnovel.ai.art.anime.R
import navigation.BackPressHandler

/**
 * Fragment base with a data-binding view: subclasses give the layout and the two init hooks;
 * onViewCreated runs initView, then initData, then the status bar setup for getTopView.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment(), BackPressHandler {

    val TAG: String = javaClass.simpleName

    lateinit var binding: B

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    open fun initData(savedInstanceState: Bundle?) {
    }

    open fun getLogTag(): String = TAG

    /**
     * The view placed under the status bar; null leaves the status bar alone.
     */
    open fun getTopView(): View? {
        return null
    }

    @ColorRes
    open fun getNavigationBarColor(): Int {
        return R.color.navigation_bar_bg_color
    }

    open fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Returns true when the fragment consumed the back press.
     */
    override fun handleBackPress(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData(savedInstanceState)
        val topView = getTopView() ?: return
        ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont()).titleBar(topView)
            .navigationBarColor(getNavigationBarColor()).init()
    }
}

typealias BaseBindingFragment<B> = BaseFragment<B>
