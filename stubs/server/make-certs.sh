#!/bin/sh
# Stand-in for the backend: makes the self-signed TLS certificate of the stand-in server
# (stub.server.StandInServer) once (valid 2024-2048). keystore.p12 holds the key for the server, truststore.p12
# holds only the certificate for the app's JVM (-Djavax.net.ssl.trustStore=...). Password: cainfun.
set -e
cd "$(dirname "$0")"
rm -f keystore.p12 truststore.p12 standin.crt standin.pem
SAN="dns:static.appvendor.example,dns:frontend-static.app.example,dns:api.cainfun.example"
SAN="$SAN,dns:media.cainfun.example,dns:mirror.cainfun.example,dns:license.cainfun.example"
SAN="$SAN,dns:static-cdn.example,dns:oss-cn-guangzhou.aliyuncs.com,dns:*.oss-cn-guangzhou.aliyuncs.com"
SAN="$SAN,dns:cainfun-static-source.oss-cn-guangzhou.aliyuncs.com,dns:*.aliyuncs.com"
SAN="$SAN,dns:qifu-api.baidubce.com,dns:www.appvendor.example,dns:www.publisher.example"
SAN="$SAN,dns:www.sample-app.example,dns:afdian.com,dns:ys.mihoyo.com,dns:localhost,ip:127.0.0.1"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -startdate 2024/01/01 -validity 8766 \
    -dname "CN=Cainfun Stand-in Server, O=Stand-in, C=CN" -ext "SAN=$SAN" \
    -storetype PKCS12 -keystore keystore.p12 -storepass cainfun -keypass cainfun
keytool -exportcert -alias standin -keystore keystore.p12 -storepass cainfun -rfc -file standin.pem
{ echo "# Stand-in for the backend: certificate of the stand-in server (for curl --cacert)."; cat standin.pem; } > standin.crt
keytool -importcert -noprompt -alias standin -file standin.pem \
    -storetype PKCS12 -keystore truststore.p12 -storepass cainfun
rm -f standin.pem
