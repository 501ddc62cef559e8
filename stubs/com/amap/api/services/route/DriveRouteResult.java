// Stand-in for AMap's DriveRouteResult: a listener parameter type; the project asks for no drive routes.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    public List<DrivePath> getPaths() {
        return new ArrayList<>();
    }
}
