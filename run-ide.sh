#!/usr/bin/env bash
# Starts the Eclipse 4.31 IDE with the enablement and interop plug-ins and the stand-ins of stubs/
# on the workspace folder given as the first argument. Builds the project first when needed.
set -euo pipefail
workspace=$(realpath -m "${1:?usage: run-ide.sh WORKSPACE_FOLDER}")
cd "$(dirname "$0")"
mvn -B -q install -DskipTests
config=$PWD/target/ide/configuration
mkdir -p "$config"
# the framework and registry caches would keep the plug-ins of an earlier build
rm -rf "$config/org.eclipse.osgi" "$config/org.eclipse.core.runtime"
mvn -B -q -f build/parent dependency:build-classpath -Dmdep.outputFile="$config/classpath.txt"
bundles=() framework= launcher=
for jar in $(tr ':' '\n' < "$config/classpath.txt") com.ibm.wdht.enablement/target/*.jar com.ibm.wdht.interop/target/*.jar \
		stubs/j2ee/target/*.jar stubs/emulator/target/*.jar stubs/com.ibm.hats/target/*.jar \
		stubs/com.ibm.etools.iseries.webfacing/target/*.jar; do
	jar=$(realpath "$jar")
	case "$jar" in
		*/org.eclipse.osgi-[0-9]*) framework=$jar; continue ;;
		*/org.eclipse.equinox.launcher-[0-9]*) launcher=$jar; continue ;;
		*/org.junit-*) continue ;;
	esac
	unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | grep Bundle-SymbolicName >/dev/null || continue
	case "$jar" in
		*/org.apache.felix.scr-*) jar="$jar@1:start" ;;
		*/org.eclipse.equinox.event-*|*/org.eclipse.equinox.common-*) jar="$jar@2:start" ;;
		*/org.eclipse.core.runtime-*) jar="$jar@4:start" ;;
	esac
	bundles+=("reference:file:$jar")
done
cat > "$config/config.ini" <<INI
osgi.framework=file:$framework
osgi.bundles=$(IFS=,; echo "${bundles[*]}")
osgi.bundles.defaultStartLevel=4
osgi.configuration.cascaded=false
INI
exec java -jar "$launcher" -configuration "$config" -data "$workspace" -application org.eclipse.ui.ide.workbench
