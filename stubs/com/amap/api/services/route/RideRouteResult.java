// Stand-in for AMap's RideRouteResult: a listener parameter type; the project asks for no ride routes.
package com.amap.api.services.route;

public class RideRouteResult {
}
