/*
 * Holds endpoint addresses as static strings, each built by appending a two-segment path to the
 * shared base address. Nothing here sends requests; callers read a field and use the full address
 * it holds. All values are set once, in declaration order, when the class is first initialized, so
 * the base must be declared first, and later changes to it reach none of the derived fields.
 */
package schoollocation.synergy.school_location.Constants;

/**
 * Has only static fields and no methods, so callers use it without creating an instance.
 */
public class UrlActivity {
    /**
     * Ends with a slash, and every path below starts without one, so plain concatenation yields a
     * single separator. Adding a trailing slash here or a leading one below would double it.
     * Because this field is not final, the derived strings are not compile-time constants and are
     * computed during class initialization.
     */
    public static String Baseulr = "https://portal.example/vdapis/Api/";

    //    Add School

    public static String Get_School_List = Baseulr + "Nprc_GeSchoolList/NprcGeSchoolList";
    public static String Image_Send = Baseulr + "Nprc_UpdateSchoolLatLon/NprcUpdateSchoolLatLon";


    /**
     * Each path has the form first segment, slash, second segment. The two segments differ in
     * spelling and case from field to field, so copy them verbatim rather than deriving one from
     * the other.
     */
    public static String teacherOfflineListUrl = Baseulr + "SG_TEACHER_OFFLINE_TA/TEACHERSFFLINES";

    public static String schoolListUrl = Baseulr + "SG_GETSCHOOLVIAMOBILE/GSCHVMOB";

    public static String API_STUDENTATTNEXT = Baseulr + "SG_GETNEXTATTNUM/GAttNxtCnt";

    public static String API_TEACHERBYSCHOOL_CODE = Baseulr + "SG_TDETAILSVIASCHOOL/TeacherSchDetails";
    public static String API_TEACHERDETAILS = Baseulr + "SG_TEACHDETAILSVIACODE/TeacherCODEDetails";
    public static String API_TEACHDATA = Baseulr + "OTHERDETAILS/OTHDETAILS";
    public static String API_REGISTLIST = Baseulr + "GH_REGISTEREDUSER/TCHLISTS";
    public static String API_MIDNEXTNUMBER = Baseulr + "SH_GENMIDDAYNUMBER/GMDMNxtCnt";
    /**
     * Reassigning Baseulr after this class is loaded leaves this and every other address pointing
     * at the original base, since each concatenation ran only once.
     */
    public static String API_STUDENTATT = Baseulr + "SG_MARKSTUATTENDANCECNEWLATLON/SGMARKSTUATTENDANCECNEWLATLON";
    public static String Offline_API_STUDENTLIST = Baseulr + "SG_STUDENTS_OFFLINE_TA/STUDENTSOFFLINES";
    public static String API_TEACHERATT = Baseulr + "GH_MARKTEACHERATTGHZ/GHMARKTEACHERATTGHZ";
    public static String API_LEAVE = Baseulr + "GH_LEAVEAPPLY/LEAVEAPP";
    public static String API_NEWS = Baseulr + "SG_GETGEOLIST/SGGETGEOLIST";
    public static String API_Notification = Baseulr + "SG_NOTIFICATIONLIST/SGNOTIFICATIONLIST";
    public static String API_PRAROOPTYPE = Baseulr + "SG_PRAROOPTYPE/SGPRAROOPTYPE";
    public static String API_PRAROOPSEND = Baseulr + "SG_SUBMITPRAROOP/SGSUBMITPRAROOP";
    public static String API_PRAROOPSENDLIST = Baseulr + "SG_PRAROOPPARAMETERS/SGPRAROOPPARAMETERS";
    public static String Teaher_Leave_status = Baseulr + "SG_LEAVEBALANCE/SGLEAVEBALANCE";

    public static String API_DETAILS = Baseulr + "GH_CONTACTDETAILS_NEW/CONTDETAILSNEW";

    public static String API_LEAVELIST = Baseulr + "GH_LEAVTYPE/LEAVTYPE";
    public static String API_MENULIST = Baseulr + "SH_MENUTYPE/Menus";
    public static String API_MIDMEALSAVE = Baseulr + "GH_MDMMonetringImgNew/GHMDMMonetringImgNew";
    public static String API_TOTALSTUDENT = Baseulr + "SH_STUCOUNT/StuCount";
    public static String API_TEACHREGISTER = Baseulr + "Nprc_MobileNoAuthentication/NprcMobileNoAuthentication";
    /**
     * Field names mix styles (all capitals, mixed case, underscores). Callers refer to them
     * exactly as declared, so renaming one means updating every reference to it.
     */
    public static String API_OTP = Baseulr + "Nprc_OtpVerification/NprcOtpVerification";


    //    Activity
    public static String API_OPEN_ACTIVITYLIST = Baseulr + "GH_OPENACTIVITYLISTNEW/GHOPENACTIVITYLISTNEW";
    public static String API_OPEN_TRANID = Baseulr + "GH_NEXTNUMBER/NEXACT";
    public static String API_SHAREACTIVITY = Baseulr + "GH_POSTACTIVITYIMG/GHPOSTACTIVITYIMG";
    public static String API_MONTHLY_ACTIVITYLIST = Baseulr + "GH_MONTHLYACTIVITYLIST/MONACTIVITIES";
    public static String API_FULLDETAILS = Baseulr + "GH_FULLDESCRIPTION/FULLDESC";
    public static String API_APITEACHGRAVENC = Baseulr + "SG_TEACHERCOMPLAINTSNEW/SGTEACHERCOMPLAINTSNEW";

    public static String API_APISCHOOLCOMP = Baseulr + "SG_SCHOOLCOMPLAINTSIMG/SGSCHOOLCOMPLAINTSIMG";

    /**
     * Like the others, this field is public and assignable, so any caller may overwrite this one
     * address without affecting the rest.
     */
    public static String API_Update = Baseulr + "SG_CHECKAPPVERSION/SGCHECKAPPVERSION";

    public static String Submit_Lesson_Plan = Baseulr + "GH_SubmitLPAndTR/GHSubmitLPAndTR";

    public static String API_Thought = Baseulr + "GH_DISPLAYTHOUGHTUID/GHDISPLAYTHOUGHTUID";

    public static String API_Thought_Submit = Baseulr + "GH_THOUGHTOFDAY/THOUGHTDAY";
    public static String API_Thought_Like = Baseulr + "GH_LIKETHOUGHT/GHLIKETHOUGHT";

    public static String offline_CLASSNAME = Baseulr + "SG_CLASS_OFFLINE_TA/GOFLNCLASS";

    public static String Month_Image = Baseulr + "GH_MISCELLANEOUS/GHMISCELLANEOUS";

    public static String Total_Present_Student = Baseulr + "SG_TodayPresentStudentss/SGTodayPresentStudentss";

    public static String Child_Care = Baseulr + "Leave_CCLApi/LeaveCCLApi";

    public static String Maternity_Leave = Baseulr + "Leave_MTRLVApi/LeaveMTRLVApi";

    public static String Not_Registered_Api = Baseulr + "SG_FillOthersTeachers/SGFillOthersTeachers";
    public static String Not_Registered_Details_Api = Baseulr + "SG_FillOthersTeachersDetails/SGFillOthersTeachersDetails";

    public static String Not_Registered_Tech_OTP = Baseulr + "SG_SENDOTPTOOtherTeachers/SGSENDOTPTOOtherTeachers";

    public static String OTP_VERIFICATION_FOR_TECH = Baseulr + "SG_OtherOtpVeryfication/SGOtherOtpVeryfication";

    public static String Teaher_Data_For_Leave = Baseulr + "SG_BindteacherComoboForLeave/SGBindteacherComoboForLeave";

    public static String ARE_YOU_IN_SCHOOL = Baseulr + "SG_GetReplyMessage/SGGetReplyMessage";

    public static String Lesson_Plan_OR_Online_Training = Baseulr + "SG_GETTOPICS_LESSPLAN_OLINETRAINING/SGGETTOPICSLESSPLANOLINETRAINING";

    public static String LessonPlanDetail = Baseulr + "SG_GTPLANDETAILS/SGGTPLANDETAILS";

    public static String QuestionDeatil = Baseulr + "SG_QUESTIONLIST/SGQUESTIONLIST";

    public static String Feedback = Baseulr + "SP_SENDFEEDBACK/SPSENDFEEDBACK";

    public static String API_LEAVEDETAILS = Baseulr + "SG_MyLeaveStatus/SGMyLeaveStatus";

    public static String CMC_Report = Baseulr + "SG_CMCMETTINGSRPT/SGCMCMETTINGSRPT";

    public static String CMC_Total_Member = Baseulr + "SG_GETCMCTMMEMBERS/SGGETCMCTMMEMBERS";

    public static String CMC_Add_Member = Baseulr + "SG_ADDCMCMembers/SGADDCMCMembers";


    public static String Bind_Subject = Baseulr + "SG_BINDSUBJECTS/SGBINDSUBJECTS";

    public static String Get_Indication = Baseulr + "SG_GETINDICATION/SGGETINDICATION";

    public static String Take_CCE_Test = Baseulr + "SG_TAKECCETEST/SGTAKECCETEST";

    public static String CLICK_ATTACHMENT = Baseulr + "SG_READGO/SGREADGO";

    public static String CLICK_ATTACHMENT_Praroop = Baseulr + "SG_READPRAROOP/SGREADPRAROOP";

    public static String Bind_Level = Baseulr + "SG_BINDLEVELS/SGBINDLEVELS";

    public static String Bind_Topic = Baseulr + "SG_BIND_TOPICS/SGBINDTOPICS";

    /**
     * New addresses can go anywhere after Baseulr, since each field depends only on that base and
     * on none of its neighbours.
     */
    public static String OnlineVideo = Baseulr + "SG_GETONLINETRAININGDETAILS/SGGETONLINETRAININGDETAILS";


}
