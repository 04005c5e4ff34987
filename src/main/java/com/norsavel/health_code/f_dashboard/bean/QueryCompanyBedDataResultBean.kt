/*
 * Holds a parsed company-bed response: errno and error text, plus a result holding a total and a
 * list of per-organization user counts.
 */
package com.norsavel.health_code.f_dashboard.bean

class QueryCompanyBedDataResultBean {

    var errno: Int = 0
    var errstr: String? = null
    var errstr_cn: String? = null
    var result: ResultBean? = null

    class ResultBean {

        var total: Int = 0
        var list: List<ListBean>? = null

        class ListBean {

            var org_id: Int = 0
            var org_name: String? = null
            var user_cnt: String? = null
        }
    }
}
