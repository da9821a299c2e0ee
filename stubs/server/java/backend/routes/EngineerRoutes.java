// Part of the back-end stand-in (the company server can't be had): engineering management's requests.
package backend.routes;

import backend.Call;
import backend.Routes;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The engineering screens (activity.engineer): completion (project summaries, delivery trainings and
 * their items, article handovers and their articles, acceptance material catalogues), the odd-job
 * payrolls and their audits, repairs and their audits, and the work site (contact letters, article
 * use, meeting summaries, safety education and its contents). Seed: seed/engineer.json.
 */
public class EngineerRoutes extends Routes {

    @Override
    protected void define() {
        // completion
        tableOn(ApiUrls.projectSummaryUrl, "projectSummary", "listAllProjectSummary");
        tableOn(ApiUrls.deliveryTrainingUrl, "deliveryTraining", "listAllProjectDeliveryTraining");
        tableOn(ApiUrls.deliveryListUrl, "deliveryTrainingItem", "listAllProjectDeliveryTrainingMsg");
        tableOn(ApiUrls.goodsGiveListUrl, "articleHandover", "listAllArticleHandover");
        tableOn(ApiUrls.ARTICLE_PATH, "articleHandover", "detailArticleHandover");
        tableOn(ApiUrls.ARTICLE_PATH, "article", "listAllArticle");
        tableOn(ApiUrls.MATERIAL_URL, "materialCatalogue", "listAllMaterialCatalogue");
        // the projects of the person sent as search_y01 (payroll, acceptance material and article use screens)
        for (String path : new String[]{ApiUrls.PROJECT_URL, ApiUrls.SERVLET_PATH, ApiUrls.PROJECT_PATH}) {
            on(path, "backmanPayrollProject", call -> ok(page(call, projectsOf(call, call.param("search_y01")))));
        }
        // payroll: a payroll's approval state (y13) follows its audits
        tableOn(ApiUrls.servicePath, "backmanPayroll", "listAllbackmanPayroll");
        on(ApiUrls.servicePath, "backmanPayrollAudit", call -> ok(select(call, "backmanPayrollAudit")));
        view("backmanPayroll", (record, call) -> record.put("y13", payrollState(call, record)));
        // repairs: a repair's approval state (y12: 1 not yet, 2 done) follows its audits
        tableOn(ApiUrls.REPAIR_PATH, "repair", "listAllRepair", "detailRepair", "detailMyRepair");
        on(ApiUrls.REPAIR_PATH, "listAllMyRepair", call -> ok(page(call,
                match(call, "repair", Collections.<String, Object>singletonMap("g02", call.param("search_y01"))))));
        on(ApiUrls.REPAIR_PATH, "repairAudit", call -> ok(select(call, "repairAudit")));
        view("repair", (record, call) -> record.put("y12", audits(call, "repairAudit", record).isEmpty() ? "1" : "2"));
        // work site
        tableOn(ApiUrls.ENDPOINT, "contactLetter", "listAllProjectContactLetter", "detailProjectContactLetter");
        tableOn(ApiUrls.ARTICLE_USE_PATH, "articleUse", "detailArticleUse");
        tableOn(ApiUrls.MEETING_SUMMARY_PATH, "meetingSummary", "listAllMeetingSummary", "detailMeetingSummary");
        tableOn(ApiUrls.AFTERSALESSERVER, "safetyEducation", "detailSafetyEducation");
        on(ApiUrls.AFTERSALESSERVER, "safetyEducationContent", call -> ok(select(call, "safetyEducationContent")));
    }

    /** The projects whose members include the person; all projects when no person is sent. */
    private List<Map<String, Object>> projectsOf(Call call, String person) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : match(call, "project", Collections.<String, Object>emptyMap())) {
            Object members = p.get("members");
            if (person.isEmpty() || (members != null && Arrays.asList(String.valueOf(members).split(",")).contains(person))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The stored audits (y01 = the record's lid) of a payroll or repair. */
    private static List<Map<String, Object>> audits(Call call, String table, Map<String, Object> record) {
        return call.store().findAll(table, "y01", record.get("lid"));
    }

    /** 未审批 without audits, 未通过 when an audit did not pass (y08 否), else 已通过. */
    private static String payrollState(Call call, Map<String, Object> payroll) {
        List<Map<String, Object>> audits = audits(call, "backmanPayrollAudit", payroll);
        if (audits.isEmpty()) return "未审批";
        for (Map<String, Object> a : audits) {
            if ("否".equals(a.get("y08"))) return "未通过";
        }
        return "已通过";
    }
}
