// Part of the back-end stand-in (the company server can't be had): business management's requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens of activity.business (and the Job tab's customer list): customers with their projects,
 * general contracts and visit records; channels with their costs and projects; exhibitions with the
 * customers met there; tasks; salesmen; qualifications. Every request reads: the records of its
 * table that match the sent fields (search_X contained in field X). Seed: seed/business.json
 * (customers are one table, "client", whose y31 names the exhibition a customer came from;
 * projects are the core's, given the customer in "client" and the channel in y63).
 */
public class BusinessRoutes extends Routes {

    @Override
    protected void define() {
        // the customer list (CustomerManageActivity, and JobArchives on ACTION_PATH): id, name, company, phone
        for (String path : new String[]{ApiUrls.API_PATH, ApiUrls.ACTION_PATH}) {
            on(path, "client", call -> ok(customers(call)));
        }
        on(ApiUrls.API_PATH, "detaicClient", call -> ok(select(call, "client")));
        // a customer's projects: search_lid is the customer's lid
        on(ApiUrls.API_PATH, "clientProject", call -> {
            Map<String, Object> fields = new LinkedHashMap<String, Object>();
            fields.put("client", call.param("search_lid"));
            return ok(page(call, match(call, "project", fields)));
        });
        on(ApiUrls.API_PATH, "clientCall", call -> ok(select(call, "clientCall")));
        tableOn(ApiUrls.GENERAL_CONTRACT, "clientContract", "listAllGeneral");
        on(ApiUrls.GENERAL_CONTRACT, "detaicGeneral", call -> ok(select(call, "clientContract")));

        tableOn(ApiUrls.API_PATH, "channel", "listAllChannelFile");
        on(ApiUrls.CHANNEL_PATH, "costInput", call -> ok(select(call, "channelCost")));
        on(ApiUrls.API_PATH, "inputOutputRatio", call -> ok(select(call, "project")));

        on(ApiUrls.exhibitionListUrl, "exhibitionMsg", call -> ok(select(call, "exhibition")));
        tableOn(ApiUrls.ACTION_PATH, "client", "listAllExhibitionClient");
        on(ApiUrls.ACTION_PATH, "detaicExhibitionClient", call -> ok(select(call, "client")));

        tableOn(ApiUrls.TASK_URL, "mission", "listAllTask");
        on(ApiUrls.missionDetailUrl, "detaicTask", call -> ok(select(call, "mission")));
        tableOn(ApiUrls.SALESMAN_PATH, "salesman", "listAllSalesman");
        on(ApiUrls.SALESMAN_PATH, "detaicSalesman", call -> ok(select(call, "salesman")));

        on(ApiUrls.servicePath, "personnelQualification", call -> ok(select(call, "personQualify")));
        on(ApiUrls.servicePath, "companyQualification", call -> ok(select(call, "companyQualify")));
        on(ApiUrls.AFFILIATE_URL, "affiliate", call -> ok(select(call, "affiliate")));
    }

    /** The customers as the lists read them: id (the lid), name (y08), companyname (y01), phone (y10). */
    private List<Map<String, Object>> customers(Call call) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : select(call, "client")) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", c.get("lid"));
            row.put("name", c.get("y08"));
            row.put("companyname", c.get("y01"));
            row.put("phone", c.get("y10"));
            out.add(row);
        }
        return out;
    }
}
