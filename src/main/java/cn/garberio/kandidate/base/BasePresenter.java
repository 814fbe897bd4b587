package cn.garberio.kandidate.base;

/**
 * Target MVP
 */
public interface BasePresenter<T extends BaseView>{

    /**
     * Target 进行view的依附
     *
     * @param view
     */
    void attachView(T view);

    /**
     * Target 进行view的detach
     */
    void detachView();

    /**
     * Target 设置是否需要初始化请求（刷新加载使用)
     * 默认false  false为普通请求
     *
     * @param initRequest true 为初始化请求
     */
    void setNeedInitRequest(boolean initRequest);

    /**
     * Target 设置初始化请求时是否显示加载页面
     *
     * @param needShowLoadingPage
     */
    void setNeedShowLoadingPage(boolean needShowLoadingPage);
}
