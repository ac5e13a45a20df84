/*
 * Registers the main group's four activity routes into the caller's map; a repeat loadInto call
 * just overwrites the same four keys.
 */
package com.alibaba.android.arouter.routes;

import com.WelraVex.main.activity.ALoginActivity;
import com.WelraVex.main.activity.AMainActivity;
import com.WelraVex.main.activity.SignPhoneActivity;
import com.WelraVex.main.activity.UserHomeActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments: route type, target class, lowercased path, group name, no parameter types,
    // priority -1, extras Integer.MIN_VALUE.
    atlas.put("/main/ALoginActivity", RouteMeta.build(RouteType.ACTIVITY, ALoginActivity.class, "/main/aloginactivity", "main", null, -1, Integer.MIN_VALUE));
    // The key says MainActivity but the target is AMainActivity; navigation uses the key.
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, AMainActivity.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/SignPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, SignPhoneActivity.class, "/main/signphoneactivity", "main", null, -1, Integer.MIN_VALUE));
    // Each key's "/main/" prefix matches the group name passed to build.
    atlas.put("/main/UserHomeActivity", RouteMeta.build(RouteType.ACTIVITY, UserHomeActivity.class, "/main/userhomeactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
