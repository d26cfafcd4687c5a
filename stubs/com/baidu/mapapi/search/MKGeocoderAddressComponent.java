// Stand-in for the Baidu search SDK's MKGeocoderAddressComponent: parts of an address.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String street;
	public String streetNumber;
}
