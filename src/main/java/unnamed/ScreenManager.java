/*
 * Builds Cicerone FragmentScreen objects that tell the navigator which fragment to create, what
 * screen key to use, and whether to clear the container. It also holds a few selected data objects
 * for the whole process. All work goes through the single INSTANCE, and the static gen* methods
 * forward to instance getters on it. Getters for screens without arguments build their Screen on
 * the first call, keep it in a field and return that same object afterwards. Getters that take
 * arguments build a new Screen on each call, so its createFragment closure captures those
 * arguments. The two getScreen methods map a string key to a Screen or directly to a Fragment, and
 * genBundle copies a parameter map into a Bundle for fragments that read their arguments.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.bean.vo.PushGroupMsgVo;
import com.tordaTra.portal.ui.contract.CollectContractListFragment;
import com.tordaTra.portal.ui.contract.ContractDetailListFragment;
import com.tordaTra.portal.ui.contract.ContractListFragment;
import com.tordaTra.portal.ui.contract.PersonFragment;
import com.tordaTra.portal.ui.contract.SearchPersonFragment;
import com.tordaTra.portal.ui.dashboard.DashboardFragment;
import com.tordaTra.portal.ui.home.HomeFragment;
import com.tordaTra.portal.ui.home.SearchFragment;
import com.tordaTra.portal.ui.login.fragments.AddServerFragment;
import com.tordaTra.portal.ui.login.fragments.LoginFragment;
import com.tordaTra.portal.ui.login.fragments.RegisterFragment;
import com.tordaTra.portal.ui.login.fragments.SearchCompanyFragment;
import com.tordaTra.portal.ui.login.fragments.SearchOutCompanyFragment;
import com.tordaTra.portal.ui.login.fragments.SetOutPermissionFragment;
import com.tordaTra.portal.ui.login.fragments.SetServerFragment;
import com.tordaTra.portal.ui.mine.ChangePwdFragment;
import com.tordaTra.portal.ui.mine.MineFragment;
import com.tordaTra.portal.ui.mine.MyInfoFragment;
import com.tordaTra.portal.ui.mine.ReportFragment;
import com.tordaTra.portal.ui.mine.SettingFragment;
import com.tordaTra.portal.ui.mine.UpdateFragment;
import com.tordaTra.portal.ui.mine.WorkOrderFragment;
import com.tordaTra.portal.ui.msg.MsgDetailContentFragment;
import com.tordaTra.portal.ui.msg.MsgDetailFragment;
import com.tordaTra.portal.ui.msg.MsgGroupListFragment;
import com.tordaTra.portal.ui.msg.MsgListFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The only constructor is private and is called once, for INSTANCE. Every gen* method and
 * getInstance therefore works on that one object and its fields.
 */
public class ScreenManager {

    /**
     * Created eagerly when the class is initialised. The field is public and not final, and
     * getInstance returns whatever object it refers to at the time of the call.
     */
    public static ScreenManager INSTANCE = new ScreenManager();
    /* info store fields */
    public PushGroupMsgVo msgGroup;
    /**
     * These data fields are plain holders that are shared through the singleton. Each starts as
     * null, and keeps the last value written by its setter or by direct assignment. No
     * screen-building method in this class reads any of them, so storing a value here does not
     * change which fragment or arguments a Screen produces.
     */
    public DeptUserOrgVo.UserVo user;
    public DeptUserOrgVo.OrgVo org;
    /**
     * Starts at 0 and changes only through setContractType or direct assignment.
     */
    public int contractType;
    /**
     * Written by setContractInfo, not by a setter named after the field, and read back through
     * getDeptUserVo.
     */
    public DeptUserOrgVo.DeptVo deptUserVo;
    /**
     * Only getUserInfoScreen uses this map. Its key is a string literal, and literals stay strongly
     * reachable while this class is loaded. So the weak map does not drop that entry just because
     * no Screen reference is held elsewhere.
     */
    public WeakHashMap<String, FragmentScreen> screenCache = new WeakHashMap<>();
    /**
     * Each Screen field below stays null until its getter first runs, and then holds the Screen
     * that the getter returns on later calls. The fields are public, so a non-null value assigned
     * from elsewhere is returned as it is, and the getter does not build its own Screen.
     */
    public FragmentScreen loginScreen;
    public FragmentScreen guideScreen;
    public FragmentScreen homeScreen;
    public FragmentScreen msgScreen;
    public FragmentScreen mineScreen;
    public FragmentScreen settingScreen;
    public FragmentScreen searchScreen;
    public FragmentScreen aboutScreen;
    public FragmentScreen qrCodeScreen;

    /**
     * Unlike its neighbours, this field is overwritten on every getTodoMsgGroupListScreen call. It
     * therefore holds the Screen from the most recent call, with the arguments from that call.
     */
    public FragmentScreen msgGroupListScreen;
    public FragmentScreen searchCompanyScreen;
    public FragmentScreen workOrderScreen;
    public FragmentScreen updateScreen;
    public FragmentScreen msgListScreen;
    public FragmentScreen contractListScreen;
    public FragmentScreen collectContractListScreen;
    public FragmentScreen collectFaceScreen;
    public FragmentScreen dashScreen;
    /**
     * Written on every getDashScreen(String) call. The cached dash Screen reads it only when it
     * creates a fragment, not when getDashScreen returns.
     */
    private String dashKey;
    public FragmentScreen changePwdScreen;
    public FragmentScreen searchPersonScreen;
    public FragmentScreen appletManageScreen;
    public FragmentScreen personalScreen;
    public FragmentScreen loadingScreen;

    private ScreenManager() {

    }

    /**
     * Like the other static gen* methods, this only forwards to the matching instance getter on
     * the singleton, so it shares that getter's caching. Here, every call after the first returns
     * the same Screen object.
     */
    public static FragmentScreen genAppletManageScreen() {
        return ScreenManager.getInstance().getAppletManageScreen();
    }

    public FragmentScreen getAppletManageScreen() {
        // The Screen is built lazily on the first call. Later calls skip this block and return the
        // stored field.
        if (appletManageScreen == null) {
            appletManageScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    // createFragment runs each time the navigator needs the fragment, so caching
                    // the Screen does not cache the fragment itself.
                    return AppletManageFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    // In Cicerone's navigator, a false value makes the new fragment get added on
                    // top of the current one in the container, instead of replacing what is
                    // already there.
                    return false;
                }

                @Override
                public String getScreenKey() {
                    // Cicerone uses this key as the fragment tag and, on forward navigation, as
                    // the back-stack entry name. getScreen(String) maps the same literal back to
                    // this getter.
                    return "applet_manage";
                }
            };
        }
        return this.appletManageScreen;
    }

    public static FragmentScreen genMsgSettingScreen() {
        // Delegates to a private builder that is reachable only through this static method.
        return ScreenManager.getInstance().getMsgSettingScreen();
    }

    private FragmentScreen getMsgSettingScreen(){
        // No field caches this Screen, so each call returns a new object. It builds the same
        // fragment type as getMsgScreen but reports the key "msg_setting", so the two are recorded
        // under different names.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return MsgFragment.newInstance();
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "msg_setting";
            }
        };
    }

    public static FragmentScreen genLoginScreen() {
        return ScreenManager.getInstance().getLoginScreen();
    }

    /**
     * Despite its name, this forwards to getTodoMsgGroupListScreen, not getMsgListScreen. The
     * resulting Screen reports the key "msg_group_list", and every call also replaces the
     * msgGroupListScreen field.
     */
    public static FragmentScreen genMsgListScreen(int todoFlag, String msgGroupSid, String groupName) {
        return ScreenManager.getInstance().getTodoMsgGroupListScreen(todoFlag, msgGroupSid, groupName);
    }

    public static FragmentScreen genMsgDetailScreen(int todoFlag, String groupSid, String title, String pushMsgSid) {
        // A new Screen is built on each call, so the four values stay bound to that Screen and are
        // passed to the fragment factory when the fragment is created.
        return ScreenManager.getInstance().getMsgDetailScreen(todoFlag, groupSid, title, pushMsgSid);
    }

    public static FragmentScreen genPersonScreen(DeptUserOrgVo.UserVo user) {
        // The given user object is captured by the new Screen and handed to the fragment factory
        // at creation time. The singleton's user field is not read or written.
        return ScreenManager.getInstance().getPersonScreen(user);
    }

    public static FragmentScreen genOutCompanyScreen() {
        return ScreenManager.getInstance().getOutCompanyScreen();
    }

    public static FragmentScreen genSearchPersonScreen() {
        return ScreenManager.getInstance().getSearchPersonScreen();
    }

    public static FragmentScreen genOutPermissionScreen() {
        return ScreenManager.getInstance().getOutPermissionScreen();
    }

    private FragmentScreen getOutPermissionScreen(){
        // Built fresh on each call, with no field to cache it, and it passes no arguments to the
        // fragment.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return new SetOutPermissionFragment();
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "out_permission";
            }
        };
    }

    private FragmentScreen getOutCompanyScreen(){
        // Built fresh on each call like getOutPermissionScreen, with no arguments and no cache.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return new SearchOutCompanyFragment();
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "out_company";
            }
        };
    }

    /**
     * Takes a raw Map, which is passed unchecked to genBundle. Its keys must be Strings, or the
     * loop in genBundle throws ClassCastException while iterating. Values of types other than
     * String, Integer, Long and Boolean are silently left out of the Bundle.
     */
    public static Bundle toBundle(ScreenManager screenManager, Map map) {
        return screenManager.genBundle(map);
    }

    /**
     * Uses the same "screen" key that the cached dash Screen writes. The returned Bundle can
     * therefore go to getDashScreen(Bundle) or getScreen("dash", bundle) and produce the same
     * argument layout. A null dashTitle is stored as a null string under that key.
     */
    public static Bundle genDashBundle(String dashTitle) {
        Bundle args = new Bundle();
        args.putString("screen", dashTitle);
        return args;
    }

    public static FragmentScreen genCollectContractList() {
        return ScreenManager.getInstance().getCollectContractListScreen();
    }

    public static FragmentScreen genReportScreen() {
        return ScreenManager.getInstance().getReportScreen();
    }

    public static FragmentScreen genServerScreen() {
        return ScreenManager.getInstance().getServerScreen();
    }

    public static FragmentScreen genAddServerScreen() {
        return ScreenManager.getInstance().getAddServerScreen();
    }

    private FragmentScreen getAddServerScreen(){
        // Not cached: each call returns a new Screen whose fragment factory receives two empty
        // strings.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return AddServerFragment.newInstance("", "");
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "add_server";
            }
        };
    }

    private FragmentScreen getServerScreen(){
        // Not cached, and built the same way as getAddServerScreen apart from the fragment type
        // and key.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return SetServerFragment.newInstance("", "");
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                // Cicerone records the screen under this literal key, which differs from the
                // getter's name. Code that looks up the fragment by tag must use "get_server".
                return "get_server";
            }
        };
    }

    private FragmentScreen getReportScreen(){
        // Not cached: each call returns a new Screen with two empty-string arguments.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return ReportFragment.newInstance("", "");
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "report";
            }
        };
    }

    public static FragmentScreen genRegisterScreen() {
        // Forwards to a private builder that creates a new Screen on each call.
        return ScreenManager.getInstance().getRegisterScreen();
    }

    public static FragmentScreen getContractDetailListScreen(String contractId) {
        // String overload. The string id goes to the fragment factory's second argument, and the
        // first argument is fixed at 0.
        return ScreenManager.getInstance().getContractListDetailScreen(contractId);
    }

    public static FragmentScreen genSettingScreen() {
        return ScreenManager.getInstance().getSettingScreen();
    }

    public static FragmentScreen genPwdScreen() {
        return ScreenManager.getInstance().getChangePwdScreen();
    }

    /**
     * Returns the cached personal Screen, not the per-user Screen that genPersonScreen builds.
     */
    public static FragmentScreen genPersonalScreen() {
        return ScreenManager.getInstance().getPersonalScreen();
    }

    public static FragmentScreen genThemeScreen() {
        return ScreenManager.getInstance().getThemeScreen();
    }

    public static FragmentScreen genMsgDetailContentScreen(String param1) {
        // The single value is wrapped in a new map under the key "param1". That map becomes
        // fragment arguments only when the Screen creates its fragment.
        Map<String, Object> param = new HashMap<>();
        param.put("param1", param1);
        return ScreenManager.getInstance().getMsgDetailContentScreen(param);
    }

    public static FragmentScreen getContractDetailListScreen(int contractId) {
        // int overload. For example, getContractDetailListScreen(42) ends in newInstance(42, ""),
        // while the String overload given "C-7" ends in newInstance(0, "C-7").
        return ScreenManager.getInstance().getContractListDetailScreen(contractId);
    }

    public static FragmentScreen genUserInfoScreen() {
        return ScreenManager.getInstance().getUserInfoScreen();
    }

    public static FragmentScreen genDashboardScreen(String key) {
        return ScreenManager.getInstance().getDashScreen(key);
    }

    public static FragmentScreen genAboutScreen() {
        return ScreenManager.getInstance().getAboutScreen();
    }

    /**
     * Cached after the first call. Each call sets the key that the Screen passes on, so the
     * dashboard opens on the tab of the latest call. Along with the login screen, this is one of
     * the two screens here whose getClearContainer returns true.
     */
    public FragmentScreen getDashScreen(String key) {
        // The key is stored before the null check, so it is updated even when the cached Screen
        // already exists. This is how a later call changes what an earlier-obtained Screen will
        // produce.
        this.dashKey = key;
        if (this.dashScreen == null){
            dashScreen = new FragmentScreen() {

                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    Fragment fragment = new DashboardFragment();
                    Bundle args = new Bundle();
                    // dashKey is read here, when the fragment is created. If getDashScreen is
                    // called with "a" and then with "b" before navigation happens, the fragment
                    // receives "b".
                    args.putString("screen", dashKey);
                    fragment.setArguments(args);
                    return fragment;
                }

                @Override
                public boolean getClearContainer() {
                    // With Cicerone's navigator, a true value replaces the container's current
                    // contents instead of adding the dashboard on top.
                    return true;
                }

                @Override
                public String getScreenKey() {
                    return "dash";
                }
            };
        }
        return dashScreen;
    }

    public FragmentScreen getPersonalScreen() {
        // Cached after the first call, and the fragment factory gets two empty strings each time.
        if (this.personalScreen == null) {
            this.personalScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return PersonalFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "personal";
                }
            };
        }
        return this.personalScreen;
    }

    public FragmentScreen getSearchPersonScreen() {
        // Cached like the other argument-free screens. getScreen("search_person") returns this
        // same object.
        if (this.searchPersonScreen == null) {
            this.searchPersonScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return SearchPersonFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "search_person";
                }
            };
        }
        return this.searchPersonScreen;
    }


    public FragmentScreen getChangePwdScreen() {
        // Cached on the first call. The "change_pwd" key is also handled by getScreen(String).
        if (this.changePwdScreen == null) {
            this.changePwdScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return ChangePwdFragment.newInstance();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "change_pwd";
                }
            };
        }
        return this.changePwdScreen;
    }

    /**
     * Returns a Fragment directly instead of a Screen, and does not touch dashKey or dashScreen.
     * The given Bundle is attached as it is, so any keys in it, or a null, reach the fragment
     * unchanged.
     */
    public Fragment getDashScreen(Bundle bundle) {
        Fragment fragment = new DashboardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FragmentScreen genScreen(String screenKey, Map<String, Object> params) {
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                Fragment fragment = null;
                switch (screenKey) {
                    case "":
                        break;
                }
                return fragment;
            }

            @Override
            public String getScreenKey() {
                return screenKey;
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }
        };
    }

    /**
     * Maps a key string to the matching getter, so cached screens come back as the same object
     * they would from the getter itself. Keys with no case here return null, for example "dash",
     * "register", "report" and "web", so callers must check the result. A null screenKey throws
     * NullPointerException, because switch on a null String does.
     */
    public FragmentScreen getScreen(String screenKey) {
        switch (screenKey) {
            case "guide":
                return this.getGuideScreen();
            case "login":
                return this.getLoginScreen();
            case "home":
                return this.getHomeScreen();
            case "msg":
                return this.getMsgScreen();
            case "mine":
                return this.getMineScreen();
            case "search":
                return this.getSearchScreen();
            case "user_info":
                return this.getUserInfoScreen();
            case "change_pwd":
                return this.getChangePwdScreen();
            case "setting":
                return this.getSettingScreen();
            case "qr_code":
                return this.getQrCodeScreen();
            case "theme":
                return this.getThemeScreen();
            case "about":
                return this.getAboutScreen();
            case "msg_group_list":
                // This case has no arguments to pass, so it supplies 0 and two empty strings. Like
                // every call to that getter, it also replaces the msgGroupListScreen field.
                return this.getTodoMsgGroupListScreen(0, "", "");
            case "search_company":
                return this.getSearchCompanyScreen();
            case "work_order":
                return this.getWorkOrderScreen();
            case "update":
                return this.getUpdateScreen();
            case "msg_list":
                return this.getMsgListScreen();
            case "contract_list":
                return this.getContractListScreen();
            case "collect_contract_list":
                return this.getCollectContractListScreen();
            case "collect_face":
                return this.getCollectFaceScreen();
            case "applet_manage":
                return this.getAppletManageScreen();
            case "loading":
                return this.getLoadingScreen();
            case "search_person":
                return this.getSearchPersonScreen();
            case "personal":
                return this.getPersonalScreen();
            default:
                return null;
        }
    }

    /**
     * Builds fragments directly, without going through the Screen fields. The bundle is used only
     * for "dash", and the other three keys return fragments with no arguments set. Any other key
     * returns null, and a null key throws NullPointerException from the switch.
     */
    public Fragment getScreen(String screenKey, Bundle bundle) {
        switch (screenKey) {
            case "guide":
                return GuideFragment.newInstance();
            case "login":
                return new LoginFragment();
            case "search":
                return SearchFragment.newInstance();
            case "dash":
                Fragment fragment = new DashboardFragment();
                fragment.setArguments(bundle);
                return fragment;
        }
        return null;
    }

    public FragmentScreen getLoadingScreen() {
        // Cached on the first call. getScreen("loading") returns this same Screen.
        if (this.loadingScreen == null) {
            this.loadingScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return LoadingFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "loading";
                }
            };
        }
        return this.loadingScreen;
    }

    private FragmentScreen getRegisterScreen() {
        // Private and not cached; it is reached through genRegisterScreen. getScreen has no
        // "register" case, so lookup by key returns null.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return new RegisterFragment();
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "register";
            }
        };
    }

    public FragmentScreen getCollectContractListScreen() {
        // Cached. Both genCollectContractList and getScreen("collect_contract_list") return this
        // one Screen.
        if (this.collectContractListScreen == null) {
            this.collectContractListScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return CollectContractListFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "collect_contract_list";
                }
            };
        }
        return this.collectContractListScreen;
    }

    public FragmentScreen getCollectFaceScreen() {
        // Cached on the first call, with two empty-string arguments passed to the fragment factory
        // each time.
        if (this.collectFaceScreen == null) {
            this.collectFaceScreen = new FragmentScreen() {

                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return CollectFaceFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "collect_face";
                }
            };
        }
        return this.collectFaceScreen;
    }

    public FragmentScreen getContractListDetailScreen(int contractId) {
        // A new Screen is built on each call, because contractId is captured by the closure. Both
        // overloads report the same key, "contract_list_detail".
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return ContractDetailListFragment.newInstance(contractId, "");
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "contract_list_detail";
            }
        };
    }

    public FragmentScreen getContractListDetailScreen(String contractId) {
        // String counterpart of the overload above. The numeric slot is fixed at 0 and the string
        // id is passed through.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return ContractDetailListFragment.newInstance(0, contractId);
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "contract_list_detail";
            }
        };
    }

    public FragmentScreen getLoginScreen() {
        // Cached on the first call. getScreen(String, Bundle) with "login" bypasses this Screen
        // and builds a LoginFragment directly.
        if (this.loginScreen == null) {
            this.loginScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return new LoginFragment();
                }

                @Override
                public boolean getClearContainer() {
                    // True, like the dash Screen. With Cicerone's navigator, showing login
                    // replaces the container's contents instead of stacking on top of them.
                    return true;
                }

                @Override
                public String getScreenKey() {
                    return "login";
                }
            };
        }
        return loginScreen;
    }

    public FragmentScreen getQrCodeScreen() {
        // Cached on the first call, and it builds its fragment with the no-argument constructor.
        if (this.qrCodeScreen == null) {
            this.qrCodeScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return new QrCodeFragment();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "qr_code";
                }
            };
        }
        return qrCodeScreen;
    }


    public FragmentScreen getMsgListScreen() {
        // Cached. genMsgListScreen does not reach this getter, and only getScreen("msg_list") and
        // direct calls do.
        if (this.msgListScreen == null) {
            this.msgListScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return MsgListFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "msg_list";
                }
            };
        }
        return this.msgListScreen;
    }

    public FragmentScreen getMsgDetailScreen(int todoFlag, String groupSid, String title, String pushMsgSid) {
        // A new Screen is built on each call, so two detail screens for different messages keep
        // their own captured values.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return MsgDetailFragment.newInstance(todoFlag, groupSid, title, pushMsgSid);
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "msg_detail";
            }
        };
    }

    public FragmentScreen getContractListScreen() {
        // Cached on the first call, with two empty-string fragment arguments.
        if (this.contractListScreen == null) {
            this.contractListScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return ContractListFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "contract_list";
                }
            };
        }
        return this.contractListScreen;
    }

    public FragmentScreen getUpdateScreen() {
        // Cached on the first call, and it uses the fragment's no-argument factory.
        if (this.updateScreen == null) {
            this.updateScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return UpdateFragment.newInstance();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "update";
                }
            };
        }
        return this.updateScreen;
    }

    public FragmentScreen getMsgScreen() {
        // Cached. getMsgSettingScreen builds the same fragment type under a different key and
        // without caching.
        if (this.msgScreen == null) {
            this.msgScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return MsgFragment.newInstance();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "msg";
                }
            };
        }
        return this.msgScreen;
    }

    public FragmentScreen getWorkOrderScreen() {
        // Cached on the first call. getScreen("work_order") returns this same Screen.
        if (this.workOrderScreen == null) {
            this.workOrderScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return WorkOrderFragment.newInstance();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "work_order";
                }
            };
        }
        return this.workOrderScreen;
    }

    public FragmentScreen getMineScreen() {
        // Cached on the first call, and it uses the fragment's no-argument constructor.
        if (this.mineScreen == null) {
            this.mineScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return new MineFragment();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "mine";
                }
            };
        }
        return this.mineScreen;
    }

    public FragmentScreen getSearchScreen() {
        // Cached. getScreen(String, Bundle) with "search" builds a SearchFragment directly instead
        // of using this Screen.
        if (this.searchScreen == null) {
            this.searchScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return SearchFragment.newInstance();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "search";
                }
            };
        }
        return this.searchScreen;
    }

    public FragmentScreen getSearchCompanyScreen() {
        // Cached on the first call, with two empty-string fragment arguments.
        if (this.searchCompanyScreen == null) {
            this.searchCompanyScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return SearchCompanyFragment.newInstance("", "");
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "search_company";
                }
            };
        }
        return this.searchCompanyScreen;
    }


    public FragmentScreen getGuideScreen() {
        // Cached. getScreen(String, Bundle) with "guide" builds the fragment directly without this
        // Screen.
        if (this.guideScreen == null) {
            this.guideScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return GuideFragment.newInstance();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "guide";
                }
            };
        }
        return this.guideScreen;
    }

    public FragmentScreen getHomeScreen() {
        // Cached on the first call, and it uses the fragment's no-argument constructor.
        if (this.homeScreen == null) {
            this.homeScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return new HomeFragment();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "home";
                }
            };
        }
        return this.homeScreen;
    }

    private FragmentScreen getMsgDetailContentScreen(Map<String, Object> params) {
        // The params map is held by the closure and converted only when the fragment is created.
        // Any change made to the map before then would appear in the arguments. The only caller
        // shown builds a new map, so nothing else holds that map.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                Fragment fragment = new MsgDetailContentFragment();
                // ScreenManager.this is the instance that built this Screen. The static toBundle
                // then calls genBundle on it.
                fragment.setArguments(toBundle(ScreenManager.this, params));
                return fragment;
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "msg_detail_content";
            }

        };
    }

    public FragmentScreen getSettingScreen() {
        // Cached on the first call. getScreen("setting") and genSettingScreen both return this
        // Screen.
        if (this.settingScreen == null) {
            this.settingScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return SettingFragment.newInstance();

                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "setting";
                }
            };
        }
        return this.settingScreen;
    }

    public FragmentScreen getWebScreen(String url, String title) {

        // Built fresh on each call because url and title are captured. A null for either value is
        // stored as a null string in the Bundle under its key.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                Fragment fragment = new WebFragment();
                Bundle args = new Bundle();
                args.putString("url", url);
                args.putString("title", title);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "web";
            }
        };
    }

    public FragmentScreen getPersonScreen(DeptUserOrgVo.UserVo userVo) {

        // Built fresh on each call so that each Screen carries its own userVo, which the fragment
        // factory receives along with an empty string.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return PersonFragment.newInstance(userVo, "");
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "personal";
            }

        };
    }

    public FragmentScreen getAboutScreen() {
        // Cached on the first call, and it uses the fragment's no-argument constructor.
        if (this.aboutScreen == null) {
            this.aboutScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return new AboutFragment();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "about";
                }
            };
        }
        return this.aboutScreen;
    }

    public FragmentScreen getThemeScreen() {
        // Takes no arguments, yet no field caches it, so getScreen("theme") and genThemeScreen
        // each return a new Screen object on every call.
        return new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return ThemeFragment.newInstance("", "");
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "theme";
            }
        };
    }

    /**
     * The only cached-field getter that never reuses its field. It assigns a new Screen every time
     * so that the latest todoFlag, msgGroupSid and groupName are captured.
     */
    public FragmentScreen getTodoMsgGroupListScreen(int todoFlag, String msgGroupSid, String groupName) {
        this.msgGroupListScreen = new FragmentScreen() {
            @Override
            public Fragment createFragment(FragmentFactory factory) {
                return MsgGroupListFragment.newInstance(todoFlag, msgGroupSid, groupName);
            }

            @Override
            public boolean getClearContainer() {
                return false;
            }

            @Override
            public String getScreenKey() {
                return "msg_group_list";
            }
        };
        // The new Screen is stored and then returned. Callers get the same object that is now in
        // msgGroupListScreen.
        return this.msgGroupListScreen;
    }


    public FragmentScreen getUserInfoScreen() {
        // This is the only getter that caches through screenCache instead of a dedicated field. A
        // missing entry, whether it was never stored or was removed, leads to a new Screen being
        // built and put back under the same key.
        FragmentScreen userInfoScreen = this.screenCache.get("user_info");
        if (userInfoScreen == null) {
            userInfoScreen = new FragmentScreen() {
                @Override
                public Fragment createFragment(FragmentFactory factory) {
                    return new MyInfoFragment();
                }

                @Override
                public boolean getClearContainer() {
                    return false;
                }

                @Override
                public String getScreenKey() {
                    return "user_info";
                }
            };
            // Stored so that later calls, including getScreen("user_info"), return this same
            // object while the entry stays in the map.
            this.screenCache.put("user_info", userInfoScreen);
        }
        return userInfoScreen;
    }

    public static ScreenManager getInstance() {
        // Every static gen* method reaches the shared state through this accessor.
        return ScreenManager.INSTANCE;
    }

    /* fields store info method */
    public void setMsgGroup(PushGroupMsgVo msgGroup) {
        // This setter and the others here only store the reference. Nothing in this class reacts
        // to the change or reads the value when building a Screen.
        this.msgGroup = msgGroup;
    }

    public void setUser(DeptUserOrgVo.UserVo user) {
        this.user = user;
    }

    public void setOrg(DeptUserOrgVo.OrgVo org) {
        this.org = org;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }


    /**
     * Returns null until setMsgGroup or a direct assignment has stored a value.
     */
    public PushGroupMsgVo getMsgGroup() {
        return msgGroup;
    }

    public DeptUserOrgVo.UserVo getUser() {
        return user;
    }

    public DeptUserOrgVo.OrgVo getOrg() {
        return org;
    }

    /**
     * Returns 0 until a value has been set.
     */
    public int getContractType() {
        return contractType;
    }

    /**
     * Copies only String, Integer, Long and Boolean values, with the checks made in that order,
     * and skips everything else. null values also fail every instanceof check and are skipped. For
     * example, {"param1":"abc", "n":3, "d":2.5} gives a Bundle with param1 as a string and n as an
     * int, while d is dropped. An empty map gives an empty Bundle.
     */
    private Bundle genBundle(Map<String, Object> params) {
        Bundle args = new Bundle();
        for (String k : params.keySet()) {
            Object o = params.get(k);
            if (o instanceof String) {
                args.putString(k, (String) o);
            } else if (o instanceof Integer) {
                // Auto-unboxing is safe at this point, because instanceof has already ruled out
                // null.
                args.putInt(k, (Integer) o);
            } else if (o instanceof Long) {
                args.putLong(k, (Long) o);
            } else if (o instanceof Boolean) {
                args.putBoolean(k, (Boolean) o);
            }
        }
        return args;
    }

    public void setContractInfo(DeptUserOrgVo.DeptVo deptUserVo) {
        // The field name differs from the method name. getDeptUserVo reads back the value stored
        // here.
        this.deptUserVo = deptUserVo;
    }

    public DeptUserOrgVo.DeptVo getDeptUserVo() {
        return deptUserVo;
    }
}
