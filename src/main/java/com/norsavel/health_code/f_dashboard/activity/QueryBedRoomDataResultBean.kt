/*
 * Holds the parsed reply of the room query: an error code, error texts, and a list of residents
 * with their stay details.
 */
package com.norsavel.health_code.f_dashboard.activity

class QueryBedRoomDataResultBean {

    var errno: Int = 0
    var errstr: String? = null
    var errstr_cn: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {
        var user_id: Int = 0
        var user_name: String? = null
        var stay_days: String? = null
        var checkin_date: String? = null

    }
}
