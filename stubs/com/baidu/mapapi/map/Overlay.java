// Stand-in for the Baidu map SDK's Overlay: base of the layers a MapView holds.
package com.baidu.mapapi.map;

public class Overlay {
}
