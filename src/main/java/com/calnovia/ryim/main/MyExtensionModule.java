/*
 * Extension module whose plugin panel offers only the SDK's image plugin, whatever the
 * conversation type; ImCore registers it in place of the default module.
 */
package com.calnovia.ryim.main;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModuleList = new ArrayList<>();

        //融云原先的图片插件
        ImagePlugin image = new ImagePlugin();
        pluginModuleList.add(image);

        return pluginModuleList;
    }
}
