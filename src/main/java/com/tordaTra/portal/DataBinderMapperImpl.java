/*
 * Maps Android layout resources and the tag strings on their root views to the ViewDataBinding
 * classes that bind them. A static SparseIntArray turns an R.layout ID into a dense local constant
 * from 1 to 47. getDataBinder switches on that constant, checks the view's tag string, and only
 * then constructs the matching binding. getLayoutId goes the other way, from a tag string to an
 * R.layout ID, through a HashMap in a nested holder class, and convertBrIdToString turns
 * binding-variable IDs into names. collectDependencies hands back the mappers of five library
 * modules that are used alongside this one.
 */
package com.tordaTra.portal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppBarLoginBinding;
import unnamed.FragmentSetOutPermissionBinding;
import unnamed.ItemMsgDetailCardBinding;
import unnamed.FragmentMsgDetailContentBinding;
import unnamed.LayoutNoDataBinding;
import unnamed.FragmentSetServerBinding;
import unnamed.ItemMsgDetailItemBinding;
import unnamed.FragmentAddServerBinding;
import unnamed.FragmentMsgDetailListBinding;
import unnamed.FragmentSettingBinding;
import unnamed.ItemMsgDetailTextBinding;
import unnamed.FragmentMsgListBinding;
import unnamed.FragmentChangePwdBinding;
import unnamed.ItemMsgListBinding;
import unnamed.FragmentUpdateBinding;
import unnamed.FragmentCollectContractListBinding;
import unnamed.FragmentMyInfoBinding;
import unnamed.ItemSearchCompanyBinding;
import unnamed.FragmentPersonBinding;
import unnamed.FragmentWorkOrderBinding;
import unnamed.ItemSearchResultBinding;
import unnamed.FragmentContractDetailListBinding;
import unnamed.ItemContractDetailDataBinding;
import unnamed.ItemSetServerBinding;
import unnamed.FragmentContractListBinding;
import unnamed.FragmentRegisterBinding;
import unnamed.ItemContractDetailHeadBinding;
import unnamed.ItemTagBinding;
import unnamed.FragmentDashboardBinding;
import unnamed.FragmentReportBinding;
import unnamed.ItemContractHeadBinding;
import unnamed.ItemTagHeaderBinding;
import unnamed.FragmentGroupMsgListBinding;
import unnamed.FragmentSearchBinding;
import unnamed.ItemContractLogoBinding;
import unnamed.ItemUpdateItemBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentHomeBinding;
import unnamed.FragmentSearchCompanyBinding;
import unnamed.ItemGridBinding;
import unnamed.ItemWorkGroupBinding;
import unnamed.FragmentMineBinding;
import unnamed.FragmentSearchOutCompanyBinding;
import unnamed.ItemGroupMsgListBinding;
import unnamed.ItemWorkOrderGridItemBinding;
import unnamed.FragmentMsgDetailBinding;
import unnamed.FragmentSearchPersonBinding;
import unnamed.ItemHomeContentGridBinding;
import unnamed.FragmentMsgDetailV26Binding;

/**
 * Implements the data binding library's DataBinderMapper contract for this module's layouts. Every
 * lookup table is static and filled in static initializers, so the tables are complete before any
 * instance method can run.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout constants are numbered densely from 1, and none is 0. SparseIntArray.get
     * returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of this mapper", so
     * giving any layout the value 0 would make it unreachable.
     */
    private static final int LAYOUT_APPBARLOGIN = 1;
    private static final int LAYOUT_FRAGMENTADDSERVER = 2;
    private static final int LAYOUT_FRAGMENTCHANGEPWD = 3;
    private static final int LAYOUT_FRAGMENTCOLLECTCONTRACTLIST = 4;
    private static final int LAYOUT_FRAGMENTCONTRACTDETAILLIST = 5;
    private static final int LAYOUT_FRAGMENTCONTRACTLIST = 6;
    private static final int LAYOUT_FRAGMENTDASHBOARD = 7;
    private static final int LAYOUT_FRAGMENTGROUPMSGLIST = 8;
    private static final int LAYOUT_FRAGMENTHOME = 9;
    private static final int LAYOUT_FRAGMENTMINE = 10;
    private static final int LAYOUT_FRAGMENTMSGDETAIL = 11;
    private static final int LAYOUT_FRAGMENTMSGDETAILCONTENT = 12;
    private static final int LAYOUT_FRAGMENTMSGDETAILLIST = 13;
    private static final int LAYOUT_FRAGMENTMSGLIST = 14;
    private static final int LAYOUT_FRAGMENTMYINFO = 15;
    private static final int LAYOUT_FRAGMENTPERSON = 16;
    private static final int LAYOUT_FRAGMENTREGISTER = 17;
    private static final int LAYOUT_FRAGMENTREPORT = 18;
    private static final int LAYOUT_FRAGMENTSEARCH = 19;
    private static final int LAYOUT_FRAGMENTSEARCHCOMPANY = 20;
    private static final int LAYOUT_FRAGMENTSEARCHOUTCOMPANY = 21;
    private static final int LAYOUT_FRAGMENTSEARCHPERSON = 22;
    private static final int LAYOUT_FRAGMENTSETOUTPERMISSION = 23;
    private static final int LAYOUT_FRAGMENTSETSERVER = 24;
    private static final int LAYOUT_FRAGMENTSETTING = 25;
    private static final int LAYOUT_FRAGMENTUPDATE = 26;
    private static final int LAYOUT_FRAGMENTWORKORDER = 27;
    private static final int LAYOUT_ITEMCONTRACTDETAILDATA = 28;
    private static final int LAYOUT_ITEMCONTRACTDETAILHEAD = 29;
    private static final int LAYOUT_ITEMCONTRACTHEAD = 30;
    private static final int LAYOUT_ITEMCONTRACTLOGO = 31;
    private static final int LAYOUT_ITEMGRID = 32;
    private static final int LAYOUT_ITEMGROUPMSGLIST = 33;
    private static final int LAYOUT_ITEMHOMECONTENTGRID = 34;
    private static final int LAYOUT_ITEMMSGDETAILCARD = 35;
    private static final int LAYOUT_ITEMMSGDETAILITEM = 36;
    private static final int LAYOUT_ITEMMSGDETAILTEXT = 37;
    private static final int LAYOUT_ITEMMSGLIST = 38;
    private static final int LAYOUT_ITEMSEARCHCOMPANY = 39;
    private static final int LAYOUT_ITEMSEARCHRESULT = 40;
    private static final int LAYOUT_ITEMSETSERVER = 41;
    private static final int LAYOUT_ITEMTAG = 42;
    private static final int LAYOUT_ITEMTAGHEADER = 43;
    private static final int LAYOUT_ITEMUPDATEITEM = 44;
    private static final int LAYOUT_ITEMWORKGROUP = 45;
    private static final int LAYOUT_ITEMWORKORDERGRIDITEM = 46;
    /**
     * The highest constant, 47, equals the entry count of layoutIds and its initial capacity.
     * Adding a layout needs four matching edits: a new constant, a put into layoutIds, a case in
     * getDataBinder, and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_LAYOUTNODATA = 47;

    /**
     * Keyed by R.layout resource ID, with the local constant above as the value. The capacity of
     * 47 fits the 47 puts below exactly, and the array still grows if more are added.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(47);

    static {
        // Each layout resource gets exactly one entry here, even fragment_msg_detail, which has
        // two tag variants. If a layout has a case in getDataBinder but no entry here,
        // layoutIds.get yields 0 and the method returns null for it.
        layoutIds.put(R.layout.app_bar_login, LAYOUT_APPBARLOGIN);
        layoutIds.put(R.layout.fragment_add_server, LAYOUT_FRAGMENTADDSERVER);
        layoutIds.put(R.layout.fragment_change_pwd, LAYOUT_FRAGMENTCHANGEPWD);
        layoutIds.put(R.layout.fragment_collect_contract_list, LAYOUT_FRAGMENTCOLLECTCONTRACTLIST);
        layoutIds.put(R.layout.fragment_contract_detail_list, LAYOUT_FRAGMENTCONTRACTDETAILLIST);
        layoutIds.put(R.layout.fragment_contract_list, LAYOUT_FRAGMENTCONTRACTLIST);
        layoutIds.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
        layoutIds.put(R.layout.fragment_group_msg_list, LAYOUT_FRAGMENTGROUPMSGLIST);
        layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        layoutIds.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        layoutIds.put(R.layout.fragment_msg_detail, LAYOUT_FRAGMENTMSGDETAIL);
        layoutIds.put(R.layout.fragment_msg_detail_content, LAYOUT_FRAGMENTMSGDETAILCONTENT);
        layoutIds.put(R.layout.fragment_msg_detail_list, LAYOUT_FRAGMENTMSGDETAILLIST);
        layoutIds.put(R.layout.fragment_msg_list, LAYOUT_FRAGMENTMSGLIST);
        layoutIds.put(R.layout.fragment_my_info, LAYOUT_FRAGMENTMYINFO);
        layoutIds.put(R.layout.fragment_person, LAYOUT_FRAGMENTPERSON);
        layoutIds.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
        layoutIds.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
        layoutIds.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        layoutIds.put(R.layout.fragment_search_company, LAYOUT_FRAGMENTSEARCHCOMPANY);
        layoutIds.put(R.layout.fragment_search_out_company, LAYOUT_FRAGMENTSEARCHOUTCOMPANY);
        layoutIds.put(R.layout.fragment_search_person, LAYOUT_FRAGMENTSEARCHPERSON);
        layoutIds.put(R.layout.fragment_set_out_permission, LAYOUT_FRAGMENTSETOUTPERMISSION);
        layoutIds.put(R.layout.fragment_set_server, LAYOUT_FRAGMENTSETSERVER);
        layoutIds.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
        layoutIds.put(R.layout.fragment_update, LAYOUT_FRAGMENTUPDATE);
        layoutIds.put(R.layout.fragment_work_order, LAYOUT_FRAGMENTWORKORDER);
        layoutIds.put(R.layout.item_contract_detail_data, LAYOUT_ITEMCONTRACTDETAILDATA);
        layoutIds.put(R.layout.item_contract_detail_head, LAYOUT_ITEMCONTRACTDETAILHEAD);
        layoutIds.put(R.layout.item_contract_head, LAYOUT_ITEMCONTRACTHEAD);
        layoutIds.put(R.layout.item_contract_logo, LAYOUT_ITEMCONTRACTLOGO);
        layoutIds.put(R.layout.item_grid, LAYOUT_ITEMGRID);
        layoutIds.put(R.layout.item_group_msg_list, LAYOUT_ITEMGROUPMSGLIST);
        layoutIds.put(R.layout.item_home_content_grid, LAYOUT_ITEMHOMECONTENTGRID);
        layoutIds.put(R.layout.item_msg_detail_card, LAYOUT_ITEMMSGDETAILCARD);
        layoutIds.put(R.layout.item_msg_detail_item, LAYOUT_ITEMMSGDETAILITEM);
        layoutIds.put(R.layout.item_msg_detail_text, LAYOUT_ITEMMSGDETAILTEXT);
        layoutIds.put(R.layout.item_msg_list, LAYOUT_ITEMMSGLIST);
        layoutIds.put(R.layout.item_search_company, LAYOUT_ITEMSEARCHCOMPANY);
        layoutIds.put(R.layout.item_search_result, LAYOUT_ITEMSEARCHRESULT);
        layoutIds.put(R.layout.item_set_server, LAYOUT_ITEMSETSERVER);
        layoutIds.put(R.layout.item_tag, LAYOUT_ITEMTAG);
        layoutIds.put(R.layout.item_tag_header, LAYOUT_ITEMTAGHEADER);
        layoutIds.put(R.layout.item_update_item, LAYOUT_ITEMUPDATEITEM);
        layoutIds.put(R.layout.item_work_group, LAYOUT_ITEMWORKGROUP);
        layoutIds.put(R.layout.item_work_order_grid_item, LAYOUT_ITEMWORKORDERGRIDITEM);
        layoutIds.put(R.layout.layout_no_data, LAYOUT_LAYOUTNODATA);
    }

    /**
     * Builds a fresh list on every call, holding five mapper instances from the base adapters,
     * mvvmhabit and bindingcollectionadapter2 modules. The capacity of 5 matches the five adds, so
     * the list never resizes. Layouts of those modules are bound by their own mappers, not by
     * getDataBinder here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves the binding for a single inflated root view in two steps: first layoutIds maps the
     * resource ID to a local constant, then the switch checks the view's tag against the expected
     * tag string for that layout. For example, R.layout.fragment_home maps to 9, and a tag of
     * "layout/fragment_home_0" then yields a new FragmentHomeBinding. A resource ID unknown to
     * this mapper returns null, while a known ID with a missing or wrong tag throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource ID that is not in layoutIds comes back as 0, the SparseIntArray default.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Any layout of another module fails this test and falls through to the null at the end.
        // The tag check below is therefore applied only to this module's layouts.
        if(localizedLayoutId > 0) {
            // The tag is read once and reused by every case. The expected tags have the form
            // folder/name_0, such as "layout/item_tag_0".
            final Object tag = view.getTag();
            // A mapped layout whose root view has no tag is treated as a hard error rather than a
            // miss. Without this check, the literal.equals(tag) tests would simply fail and the
            // error would surface as the less specific IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a new binding or throws. The only path to the null return
            // is an ID that is absent from layoutIds, or a constant without a case here.
            switch(localizedLayoutId) {
                case  LAYOUT_APPBARLOGIN: {
                    // The comparison is written as literal.equals(tag), so a tag that is not a
                    // String simply compares unequal. That case then reaches the
                    // IllegalArgumentException below instead of failing on a cast.
                    if ("layout/app_bar_login_0".equals(tag)) {
                        return new AppBarLoginBinding(component, view);
                    }
                    // This message embeds the received tag, so a view carrying another layout's
                    // tag shows which tag actually arrived.
                    throw new IllegalArgumentException("The tag for app_bar_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDSERVER: {
                    if ("layout/fragment_add_server_0".equals(tag)) {
                        return new FragmentAddServerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_server is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHANGEPWD: {
                    if ("layout/fragment_change_pwd_0".equals(tag)) {
                        return new FragmentChangePwdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_change_pwd is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTCONTRACTLIST: {
                    if ("layout/fragment_collect_contract_list_0".equals(tag)) {
                        return new FragmentCollectContractListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collect_contract_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONTRACTDETAILLIST: {
                    if ("layout/fragment_contract_detail_list_0".equals(tag)) {
                        return new FragmentContractDetailListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contract_detail_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONTRACTLIST: {
                    if ("layout/fragment_contract_list_0".equals(tag)) {
                        return new FragmentContractListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contract_list is invalid. Received: " + tag);
                }
                // Each case follows the same pattern: it accepts exactly one tag string and builds
                // one binding class, except fragment_msg_detail further down.
                case  LAYOUT_FRAGMENTDASHBOARD: {
                    if ("layout/fragment_dashboard_0".equals(tag)) {
                        return new FragmentDashboardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGROUPMSGLIST: {
                    if ("layout/fragment_group_msg_list_0".equals(tag)) {
                        return new FragmentGroupMsgListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_group_msg_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINE: {
                    if ("layout/fragment_mine_0".equals(tag)) {
                        return new FragmentMineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                // fragment_msg_detail has two resource variants. The Android resource system picks
                // the layout-v26 folder on API 26 and above, and the default layout folder
                // otherwise. Both variants share the single local constant 11, and the tag decides
                // which of the two binding classes is created.
                case  LAYOUT_FRAGMENTMSGDETAIL: {
                    // This branch is taken when the default-folder variant was inflated, and it
                    // builds FragmentMsgDetailBinding.
                    if ("layout/fragment_msg_detail_0".equals(tag)) {
                        return new FragmentMsgDetailBinding(component, view);
                    }
                    // On an API 26+ device the inflated root carries
                    // "layout-v26/fragment_msg_detail_0", so this branch builds
                    // FragmentMsgDetailV26Binding instead. Both binding classes accept the same
                    // constructor arguments.
                    if ("layout-v26/fragment_msg_detail_0".equals(tag)) {
                        return new FragmentMsgDetailV26Binding(component, view);
                    }
                    // This throws only when the tag matches neither variant.
                    throw new IllegalArgumentException("The tag for fragment_msg_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMSGDETAILCONTENT: {
                    if ("layout/fragment_msg_detail_content_0".equals(tag)) {
                        return new FragmentMsgDetailContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_msg_detail_content is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMSGDETAILLIST: {
                    if ("layout/fragment_msg_detail_list_0".equals(tag)) {
                        return new FragmentMsgDetailListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_msg_detail_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMSGLIST: {
                    if ("layout/fragment_msg_list_0".equals(tag)) {
                        return new FragmentMsgListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_msg_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMYINFO: {
                    if ("layout/fragment_my_info_0".equals(tag)) {
                        return new FragmentMyInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERSON: {
                    if ("layout/fragment_person_0".equals(tag)) {
                        return new FragmentPersonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_person is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREGISTER: {
                    if ("layout/fragment_register_0".equals(tag)) {
                        return new FragmentRegisterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREPORT: {
                    if ("layout/fragment_report_0".equals(tag)) {
                        return new FragmentReportBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCH: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new FragmentSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCHCOMPANY: {
                    if ("layout/fragment_search_company_0".equals(tag)) {
                        return new FragmentSearchCompanyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_company is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCHOUTCOMPANY: {
                    if ("layout/fragment_search_out_company_0".equals(tag)) {
                        return new FragmentSearchOutCompanyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_out_company is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCHPERSON: {
                    if ("layout/fragment_search_person_0".equals(tag)) {
                        return new FragmentSearchPersonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_person is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETOUTPERMISSION: {
                    if ("layout/fragment_set_out_permission_0".equals(tag)) {
                        return new FragmentSetOutPermissionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_out_permission is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETSERVER: {
                    if ("layout/fragment_set_server_0".equals(tag)) {
                        return new FragmentSetServerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_server is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTING: {
                    if ("layout/fragment_setting_0".equals(tag)) {
                        return new FragmentSettingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUPDATE: {
                    if ("layout/fragment_update_0".equals(tag)) {
                        return new FragmentUpdateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_update is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWORKORDER: {
                    if ("layout/fragment_work_order_0".equals(tag)) {
                        return new FragmentWorkOrderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_work_order is invalid. Received: " + tag);
                }
                // From here the cases cover the item_ layouts. Their local constants continue from
                // 28 and keep the same one-tag, one-class pattern.
                case  LAYOUT_ITEMCONTRACTDETAILDATA: {
                    if ("layout/item_contract_detail_data_0".equals(tag)) {
                        return new ItemContractDetailDataBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contract_detail_data is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTRACTDETAILHEAD: {
                    if ("layout/item_contract_detail_head_0".equals(tag)) {
                        return new ItemContractDetailHeadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contract_detail_head is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTRACTHEAD: {
                    if ("layout/item_contract_head_0".equals(tag)) {
                        return new ItemContractHeadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contract_head is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONTRACTLOGO: {
                    if ("layout/item_contract_logo_0".equals(tag)) {
                        return new ItemContractLogoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contract_logo is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGRID: {
                    if ("layout/item_grid_0".equals(tag)) {
                        return new ItemGridBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_grid is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGROUPMSGLIST: {
                    if ("layout/item_group_msg_list_0".equals(tag)) {
                        return new ItemGroupMsgListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_group_msg_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMECONTENTGRID: {
                    if ("layout/item_home_content_grid_0".equals(tag)) {
                        return new ItemHomeContentGridBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_content_grid is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMSGDETAILCARD: {
                    if ("layout/item_msg_detail_card_0".equals(tag)) {
                        return new ItemMsgDetailCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_msg_detail_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMSGDETAILITEM: {
                    if ("layout/item_msg_detail_item_0".equals(tag)) {
                        return new ItemMsgDetailItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_msg_detail_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMSGDETAILTEXT: {
                    if ("layout/item_msg_detail_text_0".equals(tag)) {
                        return new ItemMsgDetailTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_msg_detail_text is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMSGLIST: {
                    if ("layout/item_msg_list_0".equals(tag)) {
                        return new ItemMsgListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_msg_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHCOMPANY: {
                    if ("layout/item_search_company_0".equals(tag)) {
                        return new ItemSearchCompanyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_company is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHRESULT: {
                    if ("layout/item_search_result_0".equals(tag)) {
                        return new ItemSearchResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETSERVER: {
                    if ("layout/item_set_server_0".equals(tag)) {
                        return new ItemSetServerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_set_server is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTAG: {
                    if ("layout/item_tag_0".equals(tag)) {
                        return new ItemTagBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTAGHEADER: {
                    if ("layout/item_tag_header_0".equals(tag)) {
                        return new ItemTagHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tag_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMUPDATEITEM: {
                    if ("layout/item_update_item_0".equals(tag)) {
                        return new ItemUpdateItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_update_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWORKGROUP: {
                    if ("layout/item_work_group_0".equals(tag)) {
                        return new ItemWorkGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_work_group is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWORKORDERGRIDITEM: {
                    if ("layout/item_work_order_grid_item_0".equals(tag)) {
                        return new ItemWorkOrderGridItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_work_order_grid_item is invalid. Received: " + tag);
                }
                // This is the last case, constant 47. It matches the final layoutIds entry and the
                // largest local constant.
                case  LAYOUT_LAYOUTNODATA: {
                    if ("layout/layout_no_data_0".equals(tag)) {
                        return new LayoutNoDataBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_no_data is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for resource IDs unknown to this mapper. A null return means "not handled
        // here", not an error.
        return null;
    }

    /**
     * Handles layouts inflated into several root views. A null or empty array returns null at
     * once. A mapped layout whose first view has no tag throws the same RuntimeException as the
     * single-view overload. Every other input returns null, because this method never constructs a
     * binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The empty check comes before views[0] is read, so an empty array cannot cause an index
        // error.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the tags of later views in the array are
            // never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag string to an R.layout resource ID, backed by InnerLayoutIdLookup.
     * A null or unknown tag yields 0, the same "not found" value the SparseIntArray default gives
     * in getDataBinder.
     */
    @Override
    public int getLayoutId(String tag) {
        // The early return avoids a lookup for a tag that can never be a key.
        if (tag == null) {
            return 0;
        }
        // Both fragment_msg_detail tags resolve to the same R.layout.fragment_msg_detail, so this
        // lookup cannot tell the two variants apart. Only getDataBinder distinguishes them, by
        // creating a different class for each.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check guards the unboxing of the Integer. A missing key therefore returns 0
        // instead of throwing a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Translates a binding-variable ID into its name through InnerBrLookup. SparseArray.get
     * returns null for any ID outside 0 to 2.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holds the three binding-variable names known to this module, keyed by ID from 0 to 2. As a
     * static nested class, its table is filled the first time convertBrIdToString touches sKeys,
     * not when the outer class loads.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // ID 0 is "_all", a reserved entry rather than a variable declared in any layout. Real
            // variable IDs start at 1.
            sKeys.put(0, "_all");
            sKeys.put(1, "isVisible");
            sKeys.put(2, "viewModel");
        }

        /**
         * The private constructor leaves the class usable only as a holder for its static table.
         */
        private InnerBrLookup() {}
    }

    /**
     * Maps each tag string to its R.layout ID and holds 48 entries, one more than layoutIds
     * because fragment_msg_detail has two tags. An initial capacity of 48 gives a HashMap table of
     * 64 buckets with a resize threshold of 64 × 0.75 = 48, so all 48 puts fit without a resize.
     * Like InnerBrLookup, it is filled on first access to sKeys.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

        static {
            // Each key here must equal, character for character, the literal that getDataBinder
            // compares in the matching case. Otherwise getLayoutId and getDataBinder disagree
            // about which tags are valid.
            sKeys.put("layout/app_bar_login_0", R.layout.app_bar_login);
            sKeys.put("layout/fragment_add_server_0", R.layout.fragment_add_server);
            sKeys.put("layout/fragment_change_pwd_0", R.layout.fragment_change_pwd);
            sKeys.put("layout/fragment_collect_contract_list_0", R.layout.fragment_collect_contract_list);
            sKeys.put("layout/fragment_contract_detail_list_0", R.layout.fragment_contract_detail_list);
            sKeys.put("layout/fragment_contract_list_0", R.layout.fragment_contract_list);
            sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
            sKeys.put("layout/fragment_group_msg_list_0", R.layout.fragment_group_msg_list);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
            sKeys.put("layout/fragment_msg_detail_0", R.layout.fragment_msg_detail);
            // This is the second tag for the same resource ID as the entry above. Both keys must
            // stay present, or getLayoutId returns 0 for views inflated from that variant.
            sKeys.put("layout-v26/fragment_msg_detail_0", R.layout.fragment_msg_detail);
            sKeys.put("layout/fragment_msg_detail_content_0", R.layout.fragment_msg_detail_content);
            sKeys.put("layout/fragment_msg_detail_list_0", R.layout.fragment_msg_detail_list);
            sKeys.put("layout/fragment_msg_list_0", R.layout.fragment_msg_list);
            sKeys.put("layout/fragment_my_info_0", R.layout.fragment_my_info);
            sKeys.put("layout/fragment_person_0", R.layout.fragment_person);
            sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
            sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_search_company_0", R.layout.fragment_search_company);
            sKeys.put("layout/fragment_search_out_company_0", R.layout.fragment_search_out_company);
            sKeys.put("layout/fragment_search_person_0", R.layout.fragment_search_person);
            sKeys.put("layout/fragment_set_out_permission_0", R.layout.fragment_set_out_permission);
            sKeys.put("layout/fragment_set_server_0", R.layout.fragment_set_server);
            sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
            sKeys.put("layout/fragment_update_0", R.layout.fragment_update);
            sKeys.put("layout/fragment_work_order_0", R.layout.fragment_work_order);
            sKeys.put("layout/item_contract_detail_data_0", R.layout.item_contract_detail_data);
            sKeys.put("layout/item_contract_detail_head_0", R.layout.item_contract_detail_head);
            sKeys.put("layout/item_contract_head_0", R.layout.item_contract_head);
            sKeys.put("layout/item_contract_logo_0", R.layout.item_contract_logo);
            sKeys.put("layout/item_grid_0", R.layout.item_grid);
            sKeys.put("layout/item_group_msg_list_0", R.layout.item_group_msg_list);
            sKeys.put("layout/item_home_content_grid_0", R.layout.item_home_content_grid);
            sKeys.put("layout/item_msg_detail_card_0", R.layout.item_msg_detail_card);
            sKeys.put("layout/item_msg_detail_item_0", R.layout.item_msg_detail_item);
            sKeys.put("layout/item_msg_detail_text_0", R.layout.item_msg_detail_text);
            sKeys.put("layout/item_msg_list_0", R.layout.item_msg_list);
            sKeys.put("layout/item_search_company_0", R.layout.item_search_company);
            sKeys.put("layout/item_search_result_0", R.layout.item_search_result);
            sKeys.put("layout/item_set_server_0", R.layout.item_set_server);
            sKeys.put("layout/item_tag_0", R.layout.item_tag);
            sKeys.put("layout/item_tag_header_0", R.layout.item_tag_header);
            sKeys.put("layout/item_update_item_0", R.layout.item_update_item);
            sKeys.put("layout/item_work_group_0", R.layout.item_work_group);
            sKeys.put("layout/item_work_order_grid_item_0", R.layout.item_work_order_grid_item);
            // This is the last of the 48 entries; any new entry pushes the map past its 48-entry
            // threshold and triggers a resize to 128 buckets.
            sKeys.put("layout/layout_no_data_0", R.layout.layout_no_data);
        }

        /**
         * The private constructor, as in InnerBrLookup, keeps this class a static lookup holder
         * only.
         */
        private InnerLayoutIdLookup() {}
    }
}
