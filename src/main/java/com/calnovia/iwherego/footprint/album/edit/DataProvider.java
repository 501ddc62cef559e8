/*
 * Static, non-instantiable helpers that post requests to the footprint backend through N.post and
 * turn each reply into a DataCallback success or failure. Every request carries the current user
 * id taken from IApplication. Replies are parsed with JsonToBean. A missing object or a non-200
 * code is reported with ErrorHandler's code and info, while a transport failure passes its own
 * code and message straight through. getTemplateDetailFromNet fires onCallStart and then delegates
 * to the private request, which also stores the template's style JSON in a file and in the
 * CacheToFileUtil instance under the template code.
 */
package com.calnovia.iwherego.footprint.album.edit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.album.bean.PersonalShowItem;
import com.calnovia.iwherego.footprint.album.bean.SubmitPointData;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.common.CacheToFileUtil;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.NodeSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.net.NetSender;

import java.util.HashMap;
import java.util.List;

public class DataProvider {
    /**
     * Throwing here stops instances being made even through reflection, so the class is used only
     * through its static methods.
     */
    private DataProvider() {
        throw new UnsupportedOperationException();
    }

    private static final boolean DEBUG_MOCK_DATA = false;
    /**
     * 从网络获取某模板的所有样式
     */
    public static void getTemplateDetailFromNet(String templateCode, List<? extends FootprintNode> nodes, final ProviderCallback<List<Style>> callback) {
        // The callback must be non-null, since onCallStart runs before the private method's null
        // guard is reached.
        callback.onCallStart();
        // The private method takes the callback before the nodes, so the argument order differs
        // from this public signature.
        realGetTemplateDetailFromNet(templateCode, callback, nodes);
    }

    /**
     * A null map is replaced by a new one. A supplied map is changed in place, and any "userId" it
     * already holds is overwritten.
     */
    public static void loadFootprintData(HashMap<String, String> param, final DataCallback<NodeSet> callback) {
        String userId = IApplication.getInstance().getUserId_2();
        if (null == param) param = new HashMap<>();
        param.put("userId", userId);
        N.post(param, "http://api.footprint-host.example//bearbao-footmark/zj/getAllTrackPoint", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String net) {
                // Success is decided by whether the "data" object parses into a NodeSet, not by
                // the reply's code. A null result is reported as a failure using the code and info
                // read from the raw reply.
                NodeSet nodeSet = JsonToBean.getObject(net, "data", NodeSet.class);
                if (null != nodeSet) {
                    callback.onDataSuccess(nodeSet);
                } else {
                    int errorCode = ErrorHandler.getErrorCode(net);
                    callback.onDataFailed(errorCode, ErrorHandler.getInfo(net));
                }
            }

            @Override
            public void onFail(int i, String s) {
                callback.onDataFailed(i, s);
            }
        });
    }

    /**
     * A pageSize of -1 leaves the parameter out of the request. Any other value, including 0 or
     * other negatives, is sent as given.
     */
    public static void getPersonalShowItem(int pageSize, final DataCallback<List<PersonalShowItem>> callback) {
        ParamBuilder builder = ParamBuilder.create()
                .put("userId", IApplication.getInstance().getUserId_2());
        if (pageSize != -1) {
            builder.put("pageSize", pageSize);
        }

        N.post(builder.build(), "http://api.footprint-host.example//bearbao-footmark/zj/getIndividualityCustom ", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String s) {
                int errorCode = ErrorHandler.getErrorCode(s);
                // Unlike loadFootprintData, success here is decided by the code alone. The parsed
                // list is handed on without any null or empty check.
                if (errorCode == 200) {
                    List<PersonalShowItem> personalShowItems = JsonToBean.getArray(s, "datas", PersonalShowItem.class, "data");
                    callback.onDataSuccess(personalShowItems);
                } else {
                    callback.onDataFailed(errorCode, ErrorHandler.getInfo(s));
                }
            }

            @Override
            public void onFail(int i, String s) {
                callback.onDataFailed(i, s);
            }
        });
    }

    /**
     * With a null callback the method returns before building parameters, so no request is sent.
     */
    private static void realGetTemplateDetailFromNet(final String templateCode, final DataCallback
            <List<Style>> callback, List<? extends FootprintNode> nodes) {
        if (null == callback) return;
        // The nodes are converted by SubmitPointData.createParamList and sent as a single JSON
        // string in the "points" parameter.
        String points = JSON.toJSONString(SubmitPointData
                .createParamList(nodes));
        ParamBuilder paramBuilder = ParamBuilder.create()
                .put("templateCode", templateCode)
                .put("points", points)
                .put("userId", IApplication.getInstance().getUserId_2());

        N.post(paramBuilder.build(), "http://api.footprint-host.example//bearbao-footmark/zj/getDynaDetailOfTemplate",
                new NetSender.OnRequestBack() {
                    @Override
                    public void onSuccess(String s) {
                        L.v("拉取到模版详情,开始解析样式信息Json");
                        // The template is read from the reply's "data" object. Its templateDetail
                        // string is itself a JSON array of styles, so it is parsed a second time
                        // below.
                        final Template template = JsonToBean.getObject(s, "data", Template.class);
                        if (null != template) {
                            String templateDetailJson = template.getTemplateDetail();
                            CacheToFileUtil.writeStringToFile("templateDetail", templateDetailJson);
                            if (!TextUtils.isEmpty(templateDetailJson)) {
                                L.v("获得模版样式Json成功,开始解析");
                                // The array is parsed into Style objects. The count logged next
                                // treats a null result as 0, and that null is still passed to
                                // onDataSuccess.
                                List<Style> styles = JSON.parseArray(templateDetailJson, Style.class);

                                L.v("模版样式信息解析成功，共有" + (null == styles ? 0 : styles.size()) + "种样式");
                                callback.onDataSuccess(styles);
                            } else {
                                L.v("模版样式信息解析失败");
                                callback.onDataFailed(ErrorHandler.getErrorCode(s),
                                        ErrorHandler.getInfo(s));

                            }
                            // This runs after both the success and failure branches, so the detail
                            // string is stored under the template code even when it is empty.
                            CacheToFileUtil.getInstance().put(templateCode, templateDetailJson);

                        } else {
                            callback.onDataFailed(ErrorHandler.getErrorCode(s),
                                    ErrorHandler.getInfo(s));
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        callback.onDataFailed(i, s);
                    }
                });

    }


    /**
     * 回调,加载开始时触发 {@link #onCallStart()}
     */
    public interface ProviderCallback<T> extends DataCallback<T> {
        /**
         * The call is made synchronously, before the request is posted, so a caller can show
         * loading state before any reply arrives.
         */
        void onCallStart();
    }

}
