/*
 * Registers the app group's one route, mapping a path key to an activity class in the map given to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tm.bixinywd.view.activity.home.AppLoading;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals while the stored path is lowercased.
    atlas.put("/app/LauncherActivity", RouteMeta.build(RouteType.ACTIVITY, AppLoading.class, "/app/launcheractivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
