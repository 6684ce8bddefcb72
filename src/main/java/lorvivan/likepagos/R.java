package lorvivan.likepagos;

public final class R {

    private R() {
    }

    public static final class array {
        public static int Bancos = 0x7f030000;
        public static int Paquetes = 0x7f030001;
        public static int ciudades = 0x7f030002;
        public static int operadoras = 0x7f030003;
        public static int provincias = 0x7f030004;
        public static int tipos_documento = 0x7f030005;

        private array() {
        }
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int blanco = 0x7f060022;
        public static int colorAccent = 0x7f060031;
        public static int colorBlanco = 0x7f060032;
        public static int colorGris = 0x7f060033;
        public static int colorNegro = 0x7f060034;
        public static int colorPrimary = 0x7f060035;
        public static int colorPrimaryDark = 0x7f060036;
        public static int gris = 0x7f060065;
        public static int ic_launcher_background = 0x7f060068;
        public static int negro = 0x7f0602f7;
        public static int white = 0x7f060310;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
        public static int fab_margin = 0x7f070092;
        public static int title = 0x7f07031f;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int address = 0x7f080078;
        public static int akimovil = 0x7f080079;
        public static int akimovil_p = 0x7f08007a;
        public static int borde_cabecera = 0x7f08007d;
        public static int borde_redondo = 0x7f08007e;
        public static int btnactualizar = 0x7f080087;
        public static int btnregresar = 0x7f080088;
        public static int btnsalir = 0x7f080089;
        public static int card = 0x7f08008a;
        public static int cellphone = 0x7f08008b;
        public static int celular = 0x7f08008c;
        public static int checkbox_checked = 0x7f08008d;
        public static int checkbox_unchecked = 0x7f08008e;
        public static int claro = 0x7f08008f;
        public static int claro_btn = 0x7f080090;
        public static int clave = 0x7f080091;
        public static int clave1 = 0x7f080092;
        public static int cnt = 0x7f080093;
        public static int cnt_btn = 0x7f080094;
        public static int cnttv = 0x7f080095;
        public static int cntwifi = 0x7f080096;
        public static int consulta = 0x7f080097;
        public static int custom_checkbox = 0x7f080098;
        public static int deposito = 0x7f080099;
        public static int deposito1 = 0x7f08009a;
        public static int directv = 0x7f0800a0;
        public static int directv_btn = 0x7f0800a1;
        public static int dropdwon = 0x7f0800a2;
        public static int email = 0x7f0800a3;
        public static int entrar = 0x7f0800a4;
        public static int entrar1 = 0x7f0800a5;
        public static int entrar21 = 0x7f0800a6;
        public static int estado_cuenta = 0x7f0800a7;
        public static int estadocuenta = 0x7f0800a8;
        public static int estadocuenta1 = 0x7f0800a9;
        public static int footer = 0x7f0800aa;
        public static int ic_launcher = 0x7f0800b5;
        public static int ic_launcher_background = 0x7f0800b6;
        public static int ic_launcher_foreground = 0x7f0800b7;
        public static int ic_menu = 0x7f0800bb;
        public static int ic_not = 0x7f0800c0;
        public static int ic_search = 0x7f0800c1;
        public static int ic_yes = 0x7f0800c3;
        public static int icono = 0x7f0800c4;
        public static int internacional = 0x7f0800c6;
        public static int juegos = 0x7f0800c7;
        public static int key = 0x7f0800c8;
        public static int logo = 0x7f0800c9;
        public static int marcorectangulo = 0x7f0800d5;
        public static int maxiplus = 0x7f0800e0;
        public static int maxiplus_p = 0x7f0800e1;
        public static int movistar = 0x7f0800e2;
        public static int movistar1 = 0x7f0800e3;
        public static int movistar_btn = 0x7f0800e4;
        public static int mts = 0x7f08010a;
        public static int mts_p = 0x7f08010b;
        public static int paquetes = 0x7f08011a;
        public static int person = 0x7f08011b;
        public static int phone = 0x7f08011c;
        public static int recarga = 0x7f08011d;
        public static int recarga1 = 0x7f08011e;
        public static int recarga2 = 0x7f08011f;
        public static int regresar = 0x7f080120;
        public static int saldo = 0x7f080121;
        public static int saldo1 = 0x7f080122;
        public static int servicios = 0x7f080123;
        public static int shield = 0x7f080124;
        public static int streaming = 0x7f080125;
        public static int tool = 0x7f080127;
        public static int tuenti = 0x7f08012a;
        public static int tuenti1 = 0x7f08012b;
        public static int tuenti_btn = 0x7f08012c;
        public static int tvcable = 0x7f08012d;
        public static int tvcable_btn = 0x7f08012e;
        public static int update = 0x7f08012f;

        private drawable() {
        }
    }

    public static final class id {
        public static int First2Fragment = 0x7f090005;
        public static int FirstFragment = 0x7f090006;
        public static int ICable = 0x7f090007;
        public static int IClaro = 0x7f090008;
        public static int ICnt = 0x7f090009;
        public static int IDirectv = 0x7f09000a;
        public static int IMovistar = 0x7f09000b;
        public static int ITuenti = 0x7f09000c;
        public static int Mens_Tit = 0x7f09000e;
        public static int Second2Fragment = 0x7f090015;
        public static int SecondFragment = 0x7f090016;
        public static int VersionAct = 0x7f090019;
        public static int action_First2Fragment_to_Second2Fragment = 0x7f09003f;
        public static int action_FirstFragment_to_SecondFragment = 0x7f090040;
        public static int action_Second2Fragment_to_First2Fragment = 0x7f090041;
        public static int action_SecondFragment_to_FirstFragment = 0x7f090042;
        public static int akimovil = 0x7f090057;
        public static int botonValidarEmail = 0x7f09006f;
        public static int botonValidarPhone = 0x7f090070;
        public static int bt_salir = 0x7f090076;
        public static int bt_scan = 0x7f090077;
        public static int btnActualizar = 0x7f090078;
        public static int btnActualizarDatos = 0x7f090079;
        public static int btnCclave = 0x7f09007a;
        public static int btnConsultaPagos = 0x7f09007b;
        public static int btnDeposito = 0x7f09007c;
        public static int btnDepositos = 0x7f09007d;
        public static int btnEnviar = 0x7f09007e;
        public static int btnImpresora = 0x7f09007f;
        public static int btnMovimientos = 0x7f090080;
        public static int btnNvaClave = 0x7f090081;
        public static int btnPaquetes = 0x7f090082;
        public static int btnRAkiMovil = 0x7f090083;
        public static int btnRCable = 0x7f090084;
        public static int btnRClaro = 0x7f090085;
        public static int btnRDirectv = 0x7f090086;
        public static int btnRMaxiPLus = 0x7f090087;
        public static int btnRMovistar = 0x7f090088;
        public static int btnRTuenti = 0x7f090089;
        public static int btnReCnt = 0x7f09008a;
        public static int btnRecargas = 0x7f09008b;
        public static int btnRecargasInt = 0x7f09008c;
        public static int btnRegresar = 0x7f09008d;
        public static int btnRegresarcc = 0x7f09008e;
        public static int btnRegresardep = 0x7f09008f;
        public static int btnRegresarpaq = 0x7f090090;
        public static int btnSaldo = 0x7f090091;
        public static int btnSalir = 0x7f090092;
        public static int btnServicios = 0x7f090093;
        public static int btnValidarOTP = 0x7f090094;
        public static int btnVolver = 0x7f090095;
        public static int btn_CNT = 0x7f090096;
        public static int btn_Claro = 0x7f090097;
        public static int btn_DirectTV = 0x7f090098;
        public static int btn_Movistar = 0x7f090099;
        public static int btn_TVCable = 0x7f09009a;
        public static int btn_Tuenti = 0x7f09009b;
        public static int btn_actualizar = 0x7f09009c;
        public static int btn_buscar = 0x7f09009d;
        public static int btn_consultar = 0x7f09009e;
        public static int btn_fecha = 0x7f09009f;
        public static int btn_fechahasta = 0x7f0900a0;
        public static int btn_guardar = 0x7f0900a1;
        public static int btn_juegos = 0x7f0900a2;
        public static int btn_solicitar_otp = 0x7f0900a3;
        public static int btn_validar_otp = 0x7f0900a4;
        public static int btnherramientas = 0x7f0900a5;
        public static int btnpaquete = 0x7f0900a6;
        public static int btnrecargaint = 0x7f0900a7;
        public static int button_enviar = 0x7f0900a9;
        public static int button_first = 0x7f0900aa;
        public static int button_printtext = 0x7f0900ab;
        public static int button_second = 0x7f0900ac;
        public static int camera_view = 0x7f0900af;
        public static int cb_autocompletar = 0x7f0900b2;
        public static int checkBoxEmail = 0x7f0900bb;
        public static int checkBoxPhone = 0x7f0900bc;
        public static int chrecordar = 0x7f0900bf;
        public static int clarolayout = 0x7f0900c2;
        public static int cntlayout = 0x7f0900c8;
        public static int container = 0x7f0900cd;
        public static int custom_spinner = 0x7f0900d9;
        public static int directvlayout = 0x7f0900ea;
        public static int editTextOTPEmail = 0x7f0900fe;
        public static int editTextOTPPhone = 0x7f0900ff;
        public static int editTextPhone = 0x7f090100;
        public static int editText_input = 0x7f090101;
        public static int email = 0x7f090105;
        public static int estado = 0x7f09010c;
        public static int etAkiMovil = 0x7f09010d;
        public static int etDialog = 0x7f09010e;
        public static int etEmail = 0x7f09010f;
        public static int etMaxiPlus = 0x7f090110;
        public static int etVAkiMovil = 0x7f090111;
        public static int etVMaxiPlus = 0x7f090112;
        public static int et_Identificacion = 0x7f090113;
        public static int et_direccion = 0x7f090114;
        public static int et_documento = 0x7f090115;
        public static int et_etiqueta = 0x7f090116;
        public static int et_fact_apellido = 0x7f090117;
        public static int et_fact_correo = 0x7f090118;
        public static int et_fact_direccion = 0x7f090119;
        public static int et_fact_nombre = 0x7f09011a;
        public static int et_fact_numero_celular = 0x7f09011b;
        public static int et_fact_numero_documento = 0x7f09011c;
        public static int et_nombre = 0x7f09011d;
        public static int et_nombrecliente = 0x7f09011e;
        public static int et_numero_celular = 0x7f09011f;
        public static int et_numero_documento = 0x7f090120;
        public static int et_numero_telefono = 0x7f090121;
        public static int et_otp = 0x7f090122;
        public static int et_pass = 0x7f090123;
        public static int et_referencia = 0x7f090124;
        public static int et_search = 0x7f090125;
        public static int floating_button = 0x7f090136;
        public static int footer = 0x7f090137;
        public static int header = 0x7f090144;
        public static int icon = 0x7f09014c;
        public static int imageButtonRegresar = 0x7f090152;
        public static int imageView = 0x7f090153;
        public static int imageView1 = 0x7f090154;
        public static int imageView2 = 0x7f090155;
        public static int imageView3 = 0x7f090156;
        public static int imageView4 = 0x7f090157;
        public static int imageView5 = 0x7f090158;
        public static int imageView6 = 0x7f090159;
        public static int imageView7 = 0x7f09015a;
        public static int imagentitle = 0x7f09015b;
        public static int information = 0x7f090160;
        public static int iv_test = 0x7f090165;
        public static int layoutscan = 0x7f09016a;
        public static int liner = 0x7f090171;
        public static int list_content = 0x7f090173;
        public static int lista = 0x7f090175;
        public static int listaDialog = 0x7f090176;
        public static int listdevice = 0x7f090177;
        public static int llDialog = 0x7f090178;
        public static int ll_email = 0x7f090179;
        public static int ll_telefono = 0x7f09017a;
        public static int ll_tipoidentificacion = 0x7f09017b;
        public static int ll_valoridentificacion = 0x7f09017c;
        public static int lv_servicios = 0x7f09017f;
        public static int main = 0x7f090181;
        public static int maxiplus = 0x7f09019b;
        public static int movistarlayout = 0x7f0901a6;
        public static int nav_graph = 0x7f0901c0;
        public static int pagar = 0x7f0901e9;
        public static int progressBar = 0x7f0901f8;
        public static int progressBar2 = 0x7f0901f9;
        public static int root_layout = 0x7f090205;
        public static int sp01 = 0x7f090231;
        public static int sp_fact_tipo_documento = 0x7f090232;
        public static int sp_identi = 0x7f090233;
        public static int sp_operadora = 0x7f090234;
        public static int sp_pais = 0x7f090235;
        public static int sp_producto = 0x7f090236;
        public static int sp_productos = 0x7f090237;
        public static int sp_tipo_documento = 0x7f090238;
        public static int sp_valor = 0x7f090239;
        public static int sp_valores = 0x7f09023a;
        public static int spinnerCiudad = 0x7f09023d;
        public static int spinnerProvincia = 0x7f09023e;
        public static int spinnerlista = 0x7f09023f;
        public static int sppaq = 0x7f090242;
        public static int temporizador = 0x7f090264;
        public static int text = 0x7f090265;
        public static int textView = 0x7f09026c;
        public static int textView2 = 0x7f09026d;
        public static int textView4 = 0x7f09026e;
        public static int textView5 = 0x7f09026f;
        public static int textView_msg = 0x7f090270;
        public static int textView_state = 0x7f090271;
        public static int textview_first = 0x7f09027b;
        public static int textview_second = 0x7f09027c;
        public static int toast_layout_root = 0x7f090281;
        public static int toggBtn = 0x7f090282;
        public static int tuentilayout = 0x7f090292;
        public static int tvTitulo = 0x7f090293;
        public static int tv_adv = 0x7f090294;
        public static int tv_codigo_emaik_otp = 0x7f090295;
        public static int tv_codigo_email_otp_ok = 0x7f090296;
        public static int tv_codigo_phone_otp = 0x7f090297;
        public static int tv_codigo_phone_otp_ok = 0x7f090298;
        public static int tv_comision = 0x7f090299;
        public static int tv_deuda = 0x7f09029a;
        public static int tv_nombre = 0x7f09029b;
        public static int tv_status = 0x7f09029c;
        public static int tv_title = 0x7f09029d;
        public static int tv_valor = 0x7f09029e;
        public static int tvcablelayout = 0x7f09029f;
        public static int txCable = 0x7f0902a0;
        public static int txClaro = 0x7f0902a1;
        public static int txClave = 0x7f0902a2;
        public static int txCnt = 0x7f0902a3;
        public static int txDirectv = 0x7f0902a4;
        public static int txMonto = 0x7f0902a5;
        public static int txMovistar = 0x7f0902a6;
        public static int txNdeposito = 0x7f0902a7;
        public static int txNumRecarga = 0x7f0902a8;
        public static int txTuenti = 0x7f0902a9;
        public static int txUsuario = 0x7f0902aa;
        public static int tx_Email = 0x7f0902ab;
        public static int tx_otp = 0x7f0902ac;
        public static int tx_telefono = 0x7f0902ad;
        public static int txclavede = 0x7f0902ae;
        public static int txcontrasenia = 0x7f0902af;
        public static int txcontraseniaconfir = 0x7f0902b0;
        public static int txdiadep = 0x7f0902b1;
        public static int txdndeposito = 0x7f0902b2;
        public static int txfecha = 0x7f0902b3;
        public static int txpaqselect = 0x7f0902b4;
        public static int txvCable = 0x7f0902b5;
        public static int txvCnt = 0x7f0902b6;
        public static int txvDirectv = 0x7f0902b7;
        public static int txvMovistar = 0x7f0902b8;
        public static int txvclaro = 0x7f0902b9;
        public static int txversion = 0x7f0902ba;
        public static int txvmonto = 0x7f0902bb;
        public static int txvtuenti = 0x7f0902bc;
        public static int view2 = 0x7f0902c3;
        public static int view6 = 0x7f0902c4;
        public static int volver = 0x7f0902cd;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_acceso = 0x7f0c001c;
        public static int activity_acceso2 = 0x7f0c001d;
        public static int activity_cambioclave = 0x7f0c001e;
        public static int activity_consultar = 0x7f0c001f;
        public static int activity_consultar_pagos = 0x7f0c0020;
        public static int activity_deposito = 0x7f0c0021;
        public static int activity_formulario = 0x7f0c0022;
        public static int activity_herramientas = 0x7f0c0023;
        public static int activity_juegos = 0x7f0c0024;
        public static int activity_lector_qr = 0x7f0c0025;
        public static int activity_load = 0x7f0c0026;
        public static int activity_loader = 0x7f0c0027;
        public static int activity_main = 0x7f0c0028;
        public static int activity_menu = 0x7f0c0029;
        public static int activity_movimientos = 0x7f0c002a;
        public static int activity_operadoras = 0x7f0c002b;
        public static int activity_paquetes = 0x7f0c002c;
        public static int activity_print_setting = 0x7f0c002d;
        public static int activity_print_test = 0x7f0c002e;
        public static int activity_recargas = 0x7f0c002f;
        public static int activity_recargas_internacionales = 0x7f0c0030;
        public static int activity_servicios = 0x7f0c0031;
        public static int activity_streaming = 0x7f0c0032;
        public static int activity_update = 0x7f0c0033;
        public static int activity_validar_token = 0x7f0c0034;
        public static int activity_validation = 0x7f0c0035;
        public static int content_lector_qr = 0x7f0c0036;
        public static int content_main = 0x7f0c0037;
        public static int device_name = 0x7f0c0048;
        public static int dialog = 0x7f0c0049;
        public static int fragment_first = 0x7f0c004a;
        public static int fragment_first2 = 0x7f0c004b;
        public static int fragment_second = 0x7f0c004c;
        public static int fragment_second2 = 0x7f0c004d;
        public static int fragment_test = 0x7f0c004e;
        public static int item_spinner_selected = 0x7f0c0051;
        public static int list_black_text = 0x7f0c0052;
        public static int simple_spinner_dropdown_item = 0x7f0c008f;
        public static int spinner_dropdown_item_2 = 0x7f0c0090;
        public static int spinner_item = 0x7f0c0091;
        public static int spinnercabecera = 0x7f0c0092;
        public static int spinnerlista = 0x7f0c0093;
        public static int support_simple_spinner_dropdown_item = 0x7f0c0094;
        public static int toast = 0x7f0c0095;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 0x7f0f0000;

        private navigation() {
        }
    }

    public static final class string {
        public static int PARAMETRO_ACCESO = 0x7f110000;
        public static int PARAMETRO_CAMBIOCLAVE = 0x7f110001;
        public static int PARAMETRO_CLARO = 0x7f110002;
        public static int PARAMETRO_CNT = 0x7f110003;
        public static int PARAMETRO_CONMOVIMIENTO = 0x7f110004;
        public static int PARAMETRO_CONSALDO = 0x7f110005;
        public static int PARAMETRO_DEPOSITO = 0x7f110006;
        public static int PARAMETRO_DIRECTV = 0x7f110007;
        public static int PARAMETRO_MOVISTAR = 0x7f110008;
        public static int PARAMETRO_PAQUETE = 0x7f110009;
        public static int PARAMETRO_TUENTI = 0x7f11000a;
        public static int PARAMETRO_TVCABLE = 0x7f11000b;
        public static int action_sign_in = 0x7f110027;
        public static int action_sign_in_short = 0x7f110028;
        public static int app_name = 0x7f11002a;
        public static int button_scan = 0x7f110032;
        public static int chose = 0x7f11003d;
        public static int error_field_required = 0x7f110040;
        public static int error_incorrect_password = 0x7f110042;
        public static int error_invalid_email = 0x7f110043;
        public static int error_invalid_password = 0x7f110044;
        public static int first_fragment_label = 0x7f110048;
        public static int hello_blank_fragment = 0x7f110049;
        public static int hello_first_fragment = 0x7f11004a;
        public static int hello_second_fragment = 0x7f11004b;
        public static int mode_bt = 0x7f110075;
        public static int mode_usb = 0x7f110076;
        public static int mode_wifi = 0x7f110077;
        public static int next = 0x7f1100b6;
        public static int none_found = 0x7f1100b7;
        public static int none_paired = 0x7f1100b8;
        public static int permission_rationale = 0x7f1100be;
        public static int previous = 0x7f1100bf;
        public static int prompt_email = 0x7f1100c0;
        public static int prompt_password = 0x7f1100c1;
        public static int scanning = 0x7f1100c2;
        public static int second_fragment_label = 0x7f1100c7;
        public static int select_device = 0x7f1100c8;
        public static int str_autoprint = 0x7f1100cc;
        public static int str_autotime = 0x7f1100cd;
        public static int str_cannotcreate2d = 0x7f1100ce;
        public static int str_cannotcreatebar = 0x7f1100cf;
        public static int str_checkdevice = 0x7f1100d0;
        public static int str_close = 0x7f1100d1;
        public static int str_connected = 0x7f1100d2;
        public static int str_connecting = 0x7f1100d3;
        public static int str_create2d = 0x7f1100d4;
        public static int str_createbar = 0x7f1100d5;
        public static int str_devecehasblue = 0x7f1100d6;
        public static int str_device = 0x7f1100d7;
        public static int str_disconnect = 0x7f1100d8;
        public static int str_disconnected = 0x7f1100d9;
        public static int str_exit = 0x7f1100da;
        public static int str_faileconnect = 0x7f1100db;
        public static int str_hasnodevice = 0x7f1100dc;
        public static int str_hintprint = 0x7f1100dd;
        public static int str_lose = 0x7f1100de;
        public static int str_matched = 0x7f1100df;
        public static int str_nomatched = 0x7f1100e0;
        public static int str_open = 0x7f1100e1;
        public static int str_openimg = 0x7f1100e2;
        public static int str_order = 0x7f1100e3;
        public static int str_print_order = 0x7f1100e4;
        public static int str_printbarcode = 0x7f1100e5;
        public static int str_printbarcode_desc = 0x7f1100e6;
        public static int str_printcmd = 0x7f1100e7;
        public static int str_printcmd_desc = 0x7f1100e8;
        public static int str_printer_bufferfull = 0x7f1100e9;
        public static int str_printer_buffernull = 0x7f1100ea;
        public static int str_printer_hightemperature = 0x7f1100eb;
        public static int str_printer_lowpower = 0x7f1100ec;
        public static int str_printer_nopaper = 0x7f1100ed;
        public static int str_printer_printing = 0x7f1100ee;
        public static int str_printer_state = 0x7f1100ef;
        public static int str_printimg = 0x7f1100f0;
        public static int str_printimg_desc = 0x7f1100f1;
        public static int str_printqrcode = 0x7f1100f2;
        public static int str_printqrcode_desc = 0x7f1100f3;
        public static int str_printunicode = 0x7f1100f4;
        public static int str_printword = 0x7f1100f5;
        public static int str_printword_desc = 0x7f1100f6;
        public static int str_scan = 0x7f1100f7;
        public static int str_scaning = 0x7f1100f8;
        public static int str_scanover = 0x7f1100f9;
        public static int str_succonnect = 0x7f1100fa;
        public static int str_unconnected = 0x7f1100fb;
        public static int title_activity_lector_qr = 0x7f1100fc;
        public static int title_activity_main = 0x7f1100fd;
        public static int title_other_devices = 0x7f1100fe;
        public static int title_paired_devices = 0x7f1100ff;

        private string() {
        }
    }

    public static final class style {
        public static int ActivityThemeNoActionBar = 0x7f120000;
        public static int AppTheme = 0x7f12000c;
        public static int Base_Theme_Lorvivan = 0x7f12007a;
        public static int CommonFieldStyle = 0x7f120125;
        public static int CustomProgressDialogStyle = 0x7f120126;
        public static int MiEstiloSpinner = 0x7f12013b;
        public static int TemaRojo = 0x7f120199;
        public static int Theme_Lorvivan = 0x7f12027b;
        public static int mySpinnerItemStyle = 0x7f12046e;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
        public static int map = 0x7f140002;
        public static int network_security_config = 0x7f140003;

        private xml() {
        }
    }

}
