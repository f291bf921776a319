// Stand-in for AMap's search SDK SuggestionCity (not served): only named in a result's type.
package com.amap.api.services.core;

public class SuggestionCity {
}
