// Stand-in for AMap's BusRouteResult: a listener parameter type; the project asks for no bus routes.
package com.amap.api.services.route;

public class BusRouteResult {
}
